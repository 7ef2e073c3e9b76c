/*
 * Callback that an animation calls when its fade-out reaches zero alpha.
 */
package com.privavel.fitnesseyes.animations;

public interface AnimationFinishedListener {
    public void onAnimationFinished();
}
