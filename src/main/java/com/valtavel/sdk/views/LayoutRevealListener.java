/*
 * Makes the ic view visible once the animation it listens to ends. No animation is started here,
 * and the ended animation is not inspected.
 */
package com.valtavel.sdk.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the icon view when the animation of step 5 ends.
 */
final class LayoutRevealListener implements Animation.AnimationListener {

    private final int step;

    final ZXBSwipCardAnim owner;

    LayoutRevealListener(ZXBSwipCardAnim owner, int step) {
        this.owner = owner;
        this.step = step;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // One case and no default: a listener built with any step other than 5 does nothing when
        // the animation ends.
        switch (step) {
            case 5:
                owner.icView.setVisibility(View.VISIBLE);
                break;
        }
    }

}
