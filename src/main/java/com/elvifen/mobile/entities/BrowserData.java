package com.elvifen.mobile.entities;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * An app that can open a page: its name, icon and the activity that handles it.
 */
public class BrowserData {
    private String name;
    private Drawable icon;
    private ResolveInfo info;

    /**
     * Name and icon are for display; info identifies the activity that handles the page.
     */
    public BrowserData(String name, Drawable icon, ResolveInfo info) {
        this.name = name;
        this.icon = icon;
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public ResolveInfo getInfo() {
        return info;
    }
}
