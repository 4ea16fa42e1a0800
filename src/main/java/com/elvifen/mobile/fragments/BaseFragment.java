/*
 * Gives support fragments access to their host activity as an IFragmentLoader when the host
 * implements that interface. It also offers a static helper that makes a view's bitmap background
 * tile in both directions.
 */
package com.elvifen.mobile.fragments;

import android.app.Activity;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elvifen.mobile.interfaces.IFragmentLoader;

public class BaseFragment extends Fragment {

    /**
     * This stays null when the host activity does not implement IFragmentLoader, so subclasses
     * must check it before use.
     */
    protected IFragmentLoader mLoader;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IFragmentLoader) {
            mLoader = (IFragmentLoader) activity;
        }

    }
    public static void fixBackgroundRepeat(View view) {
        Drawable bg = view.getBackground();
        if (bg != null) {
            // Backgrounds that are not a BitmapDrawable, such as color drawables, are left
            // unchanged.
            if (bg instanceof BitmapDrawable) {
                BitmapDrawable bmp = (BitmapDrawable) bg;
                // Without mutate, the tile mode would also change other drawables loaded from the
                // same resource, because they share one constant state.
                bmp.mutate(); // make sure that we aren't sharing state anymore
                bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
    }
}
