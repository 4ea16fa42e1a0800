/*
 * Base for the logbook list screens. It fills in the bottom header buttons and swaps the
 * activity's menu button for a back arrow. It fails fast in onViewCreated when a subclass's
 * onCreateView skipped initHeaderView, and it offers content switching that hides the soft
 * keyboard first.
 */
package com.elvifen.mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;

public abstract class LogBookBaseHeaderListFragment extends ListFragment implements View.OnClickListener {
	protected Button bottomLeftHeaderButton;
	protected Button buttonRightImage;

	/**
	 * Set only by initHeaderView; onViewCreated checks it to enforce the call order.
	 */
	private boolean headerInitialized;

	public void initHeaderView(View rootView) {
		headerInitialized = true;
		
		bottomLeftHeaderButton = (Button)rootView.findViewById(R.id.button_tools_leftBottom);
		buttonRightImage = (Button) rootView.findViewById(R.id.button_tools_rightBottom);
		// Right-button taps go to onClick, which subclasses may override; by default it does
		// nothing.
		buttonRightImage.setOnClickListener(this);
		bottomLeftHeaderButton.setText(R.string.logbook);
		// Hides the menu button and shows the arrow; subclasses attach their own arrow handler.
		getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
		getActivity().findViewById(R.id.btnArrow).setVisibility(View.VISIBLE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!headerInitialized) {
			throw new IllegalStateException("initHeaderView should be called in onCreateView");
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Does nothing when detached; when the host is not a MainActivity, it only hides the keyboard.
	 */
	protected void switchFragment(Fragment fragment) {
		if(getActivity() == null){
			return;
		}

		hideSoftKeyboard();
		if (getActivity() instanceof MainActivity) {
			MainActivity main = (MainActivity) getActivity();
			main.switchContent(fragment);
		}

	}

    protected void hideSoftKeyboard() {
        if(getActivity() == null){
            return;
        }

        // Without a focused view there is no window token to pass, so the keyboard is left alone.
        if(getActivity().getCurrentFocus()!=null){
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

}
