/*
 * Serves as a base for support fragments that keep the host activity's login text and progress bar
 * in step with the authentication state, and that swap content through MainActivity. When the user
 * is not authenticated and content_frame does not hold a WebViewFragment, onActivityCreated and
 * resetLogin show a login button that opens the login dialog. onResume and onLogin only hide that
 * button. Both lookups by id assume the host layout contains progressBar, btnLoginText and
 * content_frame.
 */
package com.elvifen.mobile.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.dataaccess.IOnLoginListener;
import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.utils.DialogHelper;

/**
 * All fragments extend BaseNewFragment have some common features
 *
 */
public class BaseNewFragment extends Fragment implements IOnLoginListener {

    /**
     * Switch to other fragment
     *
     * @param frag
     */
    protected void switchFragment(Fragment frag) {
        // A detached fragment has no activity, so returning here skips both hiding the keyboard
        // and switching. A host that is not a MainActivity gets the keyboard hidden, but no switch
        // happens.
        if (getActivity() == null) {
            return;
        }
        // hide keyboard
        hideSoftKeyboard();

        // set content
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).switchContent(frag);

    }

    /**
     * Hide keyboard
     */
    protected void hideSoftKeyboard() {
        if (getActivity() == null) {
            return;
        }
        // try to hide keyboard
        if (getActivity().getCurrentFocus() != null) {
            // The keyboard is hidden only when some view has focus, because its window token is
            // needed for the call.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            // A flags value of 0 hides the keyboard however it was opened, not only when it was
            // shown implicitly.
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(),
                    0);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment currently in content_frame may not be this fragment. The login UI is
        // suppressed whenever a WebViewFragment is showing there.
        Fragment currentFrag = getFragmentManager().findFragmentById(R.id.content_frame);
        if (!ScubaEarthDataAccess.isAuthenticated(getActivity()) && !(currentFrag instanceof WebViewFragment)) {
            // GONE releases the progress bar's space for the login text. The authenticated branch
            // uses INVISIBLE, which keeps that space.
            getActivity().findViewById(R.id.progressBar).setVisibility(View.GONE);
            TextView tvBtnText = ((TextView) getActivity().findViewById(R.id.btnLoginText));
            tvBtnText.setVisibility(View.VISIBLE);
            tvBtnText.setText(R.string.login);
            tvBtnText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        // This fragment is passed as the IOnLoginListener for the dialog.
                        Dialog login = DialogHelper.buildLoginDialog(getActivity(), BaseNewFragment.this);
                        login.show();
                    } catch (Exception e) {
                        // Any exception from building or showing the dialog is printed and
                        // swallowed, so the click does nothing visible.
                        e.printStackTrace();
                    }
                }
            });

        } else {
            getActivity().findViewById(R.id.btnLoginText).setVisibility(View.GONE);
            getActivity().findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onResume() {
        super.onResume();
        // This branch only hides the login text. Unlike onActivityCreated, it never shows the text
        // again while the user is unauthenticated.
        if (ScubaEarthDataAccess.isAuthenticated(getActivity())) {
            getActivity().findViewById(R.id.btnLoginText).setVisibility(View.GONE);
            getActivity().findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Repeats the onActivityCreated check so it can be run again later. This click listener does
     * not catch exceptions from building the dialog.
     */
    public void resetLogin() {
        Fragment currentFrag = getFragmentManager().findFragmentById(R.id.content_frame);
        if (!ScubaEarthDataAccess.isAuthenticated(getActivity()) && !(currentFrag instanceof WebViewFragment)) {
            getActivity().findViewById(R.id.progressBar).setVisibility(View.GONE);
            TextView tvBtnText = ((TextView) getActivity().findViewById(R.id.btnLoginText));
            tvBtnText.setVisibility(View.VISIBLE);
            tvBtnText.setText(R.string.login);
            tvBtnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogHelper.buildLoginDialog(getActivity(), BaseNewFragment.this).show();
                }
            });

        } else {
            getActivity().findViewById(R.id.btnLoginText).setVisibility(View.GONE);
            getActivity().findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onLogin() {
        // This goes through MainActivity's static actionBarHolder rather than findViewById, so
        // that holder must already be set. The progress bar is left as it is.
        MainActivity.actionBarHolder.btnLoginText.setVisibility(View.GONE);
    }
}
