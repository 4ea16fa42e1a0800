/*
 * Builds a Tools detail screen with four buttons, a row of five signal buttons and an overlay
 * image that fades out and back in on a loop. onCreateView sets the shared action bar, sends the
 * back arrow to ToolsFragment, and attaches a click handler to each button. Only the fourth button
 * does more than log or nothing: it opens another app by package name, or that app's store page
 * when the app is not installed. startImageView4Animations runs once per view creation and keeps
 * the overlay cycling through two animations that start each other.
 */
package com.elvifen.mobile.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;

public class ToolsDetailFragment extends BaseNewFragment {

    /**
     * Log tag for the button handlers.
     */
    private final String tag = "ToolsDetailFragment";

    private Fragment mContent;
    private ImageView mImage;
    private Button mBtn1, mBtn2, mBtn3, mBtn4;
    private Button mBtnOk, mBtnStop, mBtnGoUp, mBtnWrong, mBtnWay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tools_detail, container, false);

        MainActivity.actionBarHolder.title.setText(getActivity().getString(R.string.Tools));

        MainActivity.actionBarHolder.btnRight.setVisibility(View.GONE);

        getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnArrow).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {

                    // Stores menu selection 0 synchronously, then refreshes the host menu and
                    // returns to ToolsFragment.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", 0).commit();
                    if(getActivity() instanceof  MainActivity) {
                        ((MainActivity) getActivity()).refreshMenu();
                    }

                    switchFragment(new ToolsFragment());
                }
            }
        });

        mBtn1 = (Button) rootView.findViewById(R.id.tools_detail_button1);
        mBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "tools_detail_button1");
            }
        });

        mBtn2 = (Button) rootView.findViewById(R.id.tools_detail_button2);
        mBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "tools_detail_button2");
            }
        });

        mBtn3 = (Button) rootView.findViewById(R.id.tools_detail_button3);
        mBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "tools_detail_button3");
            }
        });

        mBtn4 = (Button) rootView.findViewById(R.id.tools_detail_button4);
        mBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "tools_detail_button4");

                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher entry, and that null selects the store branch below.
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.elvifen.training");
                if (launchIntent != null) {
                    // The launcher category is added to the returned intent before it is started
                    // from the host activity.
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    getActivity().startActivity(launchIntent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The market scheme asks whichever installed app handles it to open the
                    // details page for the same package id.
                    intent.setData(Uri.parse("market://details?id=com.elvifen.training"));
                    startActivity(intent);
                }
            }
        });

        mImage = (ImageView) rootView.findViewById(R.id.tools_overlayImage);
        // Called only after mImage is assigned, because the listeners and the first startAnimation
        // use that field.
        startImageView4Animations();

        mBtnOk = (Button) rootView.findViewById(R.id.tools_ok_btn);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "mBtnOk");
            }
        });

        mBtnStop = (Button) rootView.findViewById(R.id.tools_stop_btn);
        mBtnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mBtnGoUp = (Button) rootView.findViewById(R.id.tools_go_up_btn);
        mBtnGoUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mBtnWrong = (Button) rootView.findViewById(R.id.tools_wrong_btn);
        mBtnWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mBtnWay = (Button) rootView.findViewById(R.id.tools_way_btn);
        mBtnWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return rootView;
    }

    /**
     * Images animations
     */
    private void startImageView4Animations() {

        // Fade out: waits 5000 ms, then goes from fully opaque to transparent over 1000 ms.
        // fillAfter keeps the image transparent after the end instead of snapping back.
        final AlphaAnimation animFadeOut = new AlphaAnimation(1f, 0f);
        animFadeOut.setDuration(1000);
        animFadeOut.setStartOffset(5000);
        animFadeOut.setFillAfter(true);

        // Fade in mirrors the fade out, with the same 5000 ms delay and 1000 ms run, and holds
        // full opacity when done.
        final AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(1000);
        fadeIn.setStartOffset(5000);
        fadeIn.setFillAfter(true);

        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }


            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each end starts the other animation, giving a 12 s cycle: 5 s visible, 1 s
                // fading out, 5 s hidden, 1 s fading in, and then the cycle repeats.
                mImage.startAnimation(fadeIn);
            }
        });

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both animations are final locals captured by the listeners, so the same two
                // objects are reused on every cycle.
                mImage.startAnimation((animFadeOut));
            }
        });

        // The loop begins from the fully visible state.
        mImage.startAnimation(animFadeOut);
    }
}
