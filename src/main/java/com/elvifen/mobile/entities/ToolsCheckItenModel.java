package com.elvifen.mobile.entities;

/**
 * One item of a checklist, with the checklist's title and whether it is ticked.
 */
public class ToolsCheckItenModel {
    private String titleName;
    private String itemName;
    private boolean checked;

    public ToolsCheckItenModel(String titleName, String itemName, boolean checked) {
        this.titleName = titleName;
        this.itemName = itemName;
        this.checked = checked;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getItemName() {
        return itemName;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only the ticked state changes; title and item name are fixed at construction.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
