package com.pelmevex.vplus.ui.delegate;

import android.animation.Animator;

/**
 * An animator listener with empty bodies: override the events wanted.
 */
public abstract class SimpleAnimatorListener implements Animator.AnimatorListener {

	/**
	 * Every callback does nothing, so an override need not call super.
	 */
	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
