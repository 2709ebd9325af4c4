/*
 * Shows the owning ClockActivity's animView while an animation runs and hides it at the end,
 * because after an animation without fill-after the view draws at full opacity again.
 */
package app.clock;

import android.view.View;
import android.view.animation.Animation;

public class FadeAnimationListener implements Animation.AnimationListener {
	public final ClockActivity owner;

	public FadeAnimationListener(ClockActivity owner) {
		this.owner = owner;
	}

	public void onAnimationEnd(Animation anim) {
		owner.animView.setVisibility(View.INVISIBLE);
	}

	public void onAnimationRepeat(Animation anim) {

	}

	public void onAnimationStart(Animation anim) {
		owner.animView.setVisibility(View.VISIBLE);
	}

}
