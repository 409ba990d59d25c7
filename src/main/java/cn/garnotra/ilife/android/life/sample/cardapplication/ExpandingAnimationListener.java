/*
 * Animation listener that adds two callbacks receiving the interpolated time while an item expands
 * or collapses.
 */
package cn.garnotra.ilife.android.life.sample.cardapplication;

import android.view.animation.Animation;

public interface ExpandingAnimationListener extends Animation.AnimationListener{
	public void onExpanding(float interpolatedTime);

	public void onCollapseing(float interpolatedTime);

}
