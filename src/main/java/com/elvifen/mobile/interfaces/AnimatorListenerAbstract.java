package com.elvifen.mobile.interfaces;

import android.view.animation.Animation;

/**
 * Animation listener whose start and repeat callbacks do nothing, so users override only
 * onAnimationEnd.
 */
public abstract class AnimatorListenerAbstract implements Animation.AnimationListener {
	/**
	 * Left empty; onAnimationEnd stays abstract, so subclasses must implement it.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
