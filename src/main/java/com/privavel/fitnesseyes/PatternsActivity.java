/*
 * Runs an eye-exercise pattern on a SurfaceView, with a seek bar that changes its speed and a
 * completion screen once the pattern reports it is done. onCreate gets the pattern controller from
 * PatternFactory using the intent's pattern number and work time, and gives it a handler for its
 * end message. onResume starts the pattern and keeps the screen on, and onPause stops it. When
 * message 0 arrives, patternFinished is set so onResume no longer restarts the pattern. The view
 * then fades from a snapshot of the last frame to the done text and back button.
 */
package com.privavel.fitnesseyes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privavel.fitnesseyes.Patterns.AbstractPattern;
import com.privavel.fitnesseyes.Patterns.PatternFactory;
import com.privavel.fitnesseyes.views.BaseScreenActivity;

public class PatternsActivity extends BaseScreenActivity {

    private AbstractPattern patternController;
    private ImageView fakeFrame;
    private SurfaceView surfaceView;
    private TextView doneText;
    private Button backButton;
    private SeekBar speedBar;
    private boolean patternFinished = false;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * creating the activity, the main thread, and handleMessage may change views.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 signals that the pattern has finished
            if (msg.what == 0) {
                patternFinished = true;
                showPatternFrame();
            }
        }
    };

    /**
     * Covers the live surface with an ImageView showing the controller's cached bitmap. It then
     * fades that image and the speed bar out over one second, and fades the done text and back
     * button in over another second.
     */
    private void showPatternFrame() {
        final AlphaAnimation animationFadeIn = new AlphaAnimation(0f, 1f);
        animationFadeIn.setDuration(1000);
        animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                doneText.clearAnimation();
                backButton.clearAnimation();
            }
        });

        final AlphaAnimation animationFadeOut = new AlphaAnimation(1f, 0f);
        animationFadeOut.setDuration(1000);
        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The surface is removed only as the fade-out begins; fakeFrame is already visible
                // with the cached bitmap, so the swap is hidden.
                surfaceView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fakeFrame.clearAnimation();
                fakeFrame.setVisibility(View.INVISIBLE);
                speedBar.clearAnimation();
                speedBar.setVisibility(View.GONE);
                doneText.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                // One animation instance drives both views, so they fade in together.
                doneText.startAnimation(animationFadeIn);
                backButton.startAnimation(animationFadeIn);
            }
        });

        fakeFrame.setImageBitmap(patternController.getCache());
        fakeFrame.setVisibility(View.VISIBLE);
        // Posted so the fade starts after the frame has been laid out with its new bitmap and
        // visibility.
        fakeFrame.post(new Runnable() {
            @Override
            public void run() {
                fakeFrame.startAnimation(animationFadeOut);
                speedBar.startAnimation(animationFadeOut);
            }
        });
    }

    /**
     * Puts the views into the running state: live surface shown, snapshot and completion views
     * hidden, and the speed bar visible with no leftover alpha animation.
     */
    private void resetViewState() {
        surfaceView.setVisibility(View.VISIBLE);
        fakeFrame.setVisibility(View.INVISIBLE);
        doneText.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        speedBar.clearAnimation();
        speedBar.setVisibility(View.VISIBLE);
    }

    @Override
    public int getBackgroundResource() {
        return 0;
    }
	
	@Override
	public View getBackgroundView() {
		return null;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pattern_activity_layout);

        getSupportActionBar().hide();

        surfaceView = findViewById(R.id.surface_view);
        fakeFrame = findViewById(R.id.fake_frame);
        doneText = findViewById(R.id.done_text);
        backButton = findViewById(R.id.back_button);
        speedBar = findViewById(R.id.speed_bar);
        resetViewState();

        // Both extras default to 0 when absent. The work time is read in seconds and multiplied by
        // 1000, so 30 becomes 30000.
        int patternNumber = getIntent().getIntExtra("patern_number", 0);
        patternController = PatternFactory.getPattern(patternNumber, surfaceView);
        patternController.setWorkTime(getIntent().getLongExtra("patern_work_time", 0) * 1000);
        patternController.setEndHandler(messageHandler);
        patternFinished = false;

        backButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PatternsActivity.this, MainScreenActivity.class);
                startActivity(i);
            }
        });

        // Progress runs from 0 to max minus min and maps inversely to the delay. With min 10, max
        // 100 and delay 40, the bar gets max 90 and progress 60. Progress 90 then sets delay 10,
        // and progress 0 sets delay 100.
        speedBar.setMax(patternController.getMaxDelay() - patternController.getMinDelay());
        // The bar's progress is the maximum delay minus the current delay.
        speedBar.setProgress(patternController.getMaxDelay() - patternController.getDelay());
        // The listener is attached after setProgress, so the initial position does not call
        // setDelay.
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                patternController.setDelay(patternController.getMaxDelay() - progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While dragging, the bar rises from 0.2 to full opacity; fillAfter holds the
                // final alpha after the animation ends.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1f);
                alphaAnimation.setDuration(500);
                alphaAnimation.setFillAfter(true);
                speedBar.clearAnimation();
                speedBar.startAnimation(alphaAnimation);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After release, the bar dims back to 0.2 over 2.5 seconds and stays there.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.2f);
                alphaAnimation.setDuration(2500);
                alphaAnimation.setFillAfter(true);
                speedBar.clearAnimation();
                speedBar.startAnimation(alphaAnimation);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running pattern is stopped; the keep-screen-on flag added in onResume is cleared
        // with it.
        if (patternController.isWork()) {
            patternController.stop();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the pattern has finished, resuming leaves the completion screen as it is and does
        // not restart.
        if (!patternFinished) {
            // Same dim as after a drag, so the bar starts out faint each time the pattern runs.
            AlphaAnimation a = new AlphaAnimation(1f, 0.2f);
            a.setDuration(2500);
            a.setFillAfter(true);
            speedBar.startAnimation(a);
            patternController.start();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
