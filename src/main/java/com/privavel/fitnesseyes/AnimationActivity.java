/*
 * Full-screen player for a series of frame animations chosen by the launching Intent. onCreate
 * reads the animation indices and a message string-array id from the extras, builds each
 * FrameAnimation through AnimationFactory, and hands them with the views to an AnimationView
 * controller. The controller is started in onResume and stopped in onPause, and the next and
 * previous handlers forward to it.
 */
package com.privavel.fitnesseyes;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privavel.fitnesseyes.animation.AnimationFactory;
import com.privavel.fitnesseyes.animation.AnimationView;
import com.privavel.fitnesseyes.animation.FrameAnimation;
import com.privavel.fitnesseyes.views.BaseScreenActivity;

public class AnimationActivity extends BaseScreenActivity {
    private FrameAnimation [] animations;
    private String [] messages;
    private SurfaceView surfaceView;
    private TextView animNumberText;
    private RelativeLayout hintLayout;
    private AnimationView animationController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.animation_activity_layout);
        setupAnimations();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check guards lifecycle calls that arrive before setupAnimations has built the
        // controller.
        if(animationController != null){
            animationController.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(animationController != null){
            animationController.start();
        }
    }

    private void setupAnimations(){

        // getIntArrayExtra returns null when the extra is missing, so the launching Intent must
        // carry "anim_list" or the length read below fails.
        int [] animationsSet = getIntent().getIntArrayExtra("anim_list");
        animations = new FrameAnimation[animationsSet.length];
        for(int i=0; i<animationsSet.length; i++) {
            animations[i] = AnimationFactory.createAnimation(this, animationsSet[i]);
        }
        // With no "mess_arr" extra the id is 0, which is not a valid resource, so getStringArray
        // throws Resources.NotFoundException.
        int messageSet = getIntent().getIntExtra("mess_arr", 0);
        messages = getResources().getStringArray(messageSet);

        surfaceView = findViewById(R.id.surface);
        animNumberText = findViewById(R.id.anim_num);
        hintLayout = findViewById(R.id.hint);

        // The counter begins at the first animation, for example "1/13" when MainScreenActivity
        // sends indices 0 to 12.
        animNumberText.setText("1/" + animations.length);

        animationController = new AnimationView(surfaceView, animations, messages, animNumberText, hintLayout);
    }

    @Override
    public int getBackgroundResource() {
        return -1;
    }

    @Override
    public View getBackgroundView() {
        return null;
    }

    /**
     * Takes a View so it can act as a click handler; both handlers assume onCreate has built the
     * controller.
     */
    public void nextAnimation(View view) {
        animationController.requestNext();
    }

    public void prevAnimation(View view) {
        animationController.requestPrev();
    }
}
