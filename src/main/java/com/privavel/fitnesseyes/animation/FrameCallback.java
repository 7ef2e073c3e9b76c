/*
 * Lets a FrameAnimation report that its fade-out finished, so AnimationView can switch the drawn
 * animation.
 */
package com.privavel.fitnesseyes.animation;

public interface FrameCallback {
    public void onFrameChanged();
}
