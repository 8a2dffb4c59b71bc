/*
 * Chains two animations: when the watched one ends, sh3View is revealed and the animation passed
 * at construction starts on it.
 */
package com.valtavel.sdk.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows and animates the third sh view once the previous animation ends.
 */
final class RightViewRevealListener implements Animation.AnimationListener {

    final ZXBSwipCardAnim owner;

    private final Animation anim;

    RightViewRevealListener(ZXBSwipCardAnim owner, Animation anim) {
        this.owner = owner;
        this.anim = anim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility is set first so sh3View is drawn from the first frame of anim rather than
        // staying hidden while it runs.
        owner.sh3View.setVisibility(View.VISIBLE);
        owner.sh3View.startAnimation(anim);
    }

}
