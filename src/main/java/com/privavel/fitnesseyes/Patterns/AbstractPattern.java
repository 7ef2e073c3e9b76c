package com.privavel.fitnesseyes.Patterns;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * This abstract class represents basic functional for a training pattern
 *    drawing. Subclasses implement draw(), which redraws the current state
 *    of a pattern, and getDefaultDelay(), getMinDelay() and getMaxDelay(),
 *    which describe the allowed delay values for the pattern.
 *
 */
public abstract class AbstractPattern implements Runnable {
	protected volatile boolean mIsWork = false;
	private volatile int mDelay;
	protected long mWorkTime = 0;
	private long mCurrentWTime = 0;
	private Handler mEndHandler;
	private Paint mPaint;
	protected Bitmap mFrame;
	private Canvas mCacheCanvas;
	private Thread mPainterThread;
	private SurfaceView mSv;
	private SurfaceHolder mSurfaceHolder;

	public AbstractPattern(SurfaceView sv) {
		mSurfaceHolder = sv.getHolder();
		mPaint = new Paint();
		mSv = sv;
	}

	/**
	 * Start pattern drawing. Creates new thread to draw without
	 * blocking the UI-thread. If pattern drawing already
	 * started does nothing and returns immediately.
	 */
	public void start() {
		// mIsWork is set before the thread starts, so a second start() from the calling thread
		// sees true and returns.
		if (!mIsWork) {
			mCurrentWTime = 0;
			mIsWork = true;
			mPainterThread = new Thread(this);
			mPainterThread.start();
		}
	}

	/**
	 * Stop any drawing. If drawing not started it does nothing
	 * and returns immediately.
	 */
	public void stop() {
		if (mIsWork) {
			// Interrupted first, so that run returns without notifying mEndHandler wherever the
			// interrupt lands: in the sleep, or before the loop sees mIsWork false.
			mPainterThread.interrupt();
			mIsWork = false;
		}
	}

	/**
	 * This is handler of pattern drawing time. WARN: this is
	 * purely internal function. Use start() function to start
	 * appropriate pattern.
	 */
	@Override
	public void run() {
		long startUpdateTime = System.currentTimeMillis();
		long prevTime = System.currentTimeMillis();
		// Runs until stopped or until mWorkTime ms have passed. With mWorkTime 0 the body never
		// runs and the end message is sent at once.
		while(mIsWork &&
				(System.currentTimeMillis() - startUpdateTime) < mWorkTime) {
			Canvas canvas = mSurfaceHolder.lockCanvas();
			if (canvas != null) {
				// The offscreen frame is sized from the first canvas obtained and then kept, so
				// later surface size changes are not picked up.
				if (mFrame == null) {
					mFrame = Bitmap.createBitmap(canvas.getWidth(),
							canvas.getHeight(), Bitmap.Config.ARGB_8888);
					mCacheCanvas = new Canvas(mFrame);
				}

				// get time from last frame
				float deltaSeconds = (System.currentTimeMillis() - prevTime) / 1000.0f;
				// update current time
				prevTime = System.currentTimeMillis();
				this.draw(mCacheCanvas, deltaSeconds);
				canvas.drawBitmap(mFrame, 0, 0, mPaint);
				mSurfaceHolder.unlockCanvasAndPost(canvas);
			} else {
				// Without a surface, both the work-time window and the frame clock restart. Time
				// spent without a canvas therefore neither counts toward mWorkTime nor arrives as
				// one large delta.
				startUpdateTime = System.currentTimeMillis();
				prevTime = System.currentTimeMillis();
			}
			try {
				// About 16 ms between frames, so at most roughly 60 frames per second.
				Thread.sleep(16);
			} catch (InterruptedException ex) {
				return;
			}
		}
		if (Thread.interrupted()) {
			return;
		}
		// Cleared before the end message, so that its handler can start the pattern again.
		mIsWork = false;
		// mEndHandler must be set before start(), or this throws NullPointerException on the
		// painter thread.
		mEndHandler.sendEmptyMessage(0);
	}

	/**
	 * Return true if drawing in progress and false
	 * otherwise.
	 */
	public boolean isWork() {
		return mIsWork;
	}

	/**
	 * Sets current delay value to delay parameter.
	 */
	public void setDelay(int delay) {
		mDelay = delay;
	}

	/**
	 * Return current delay.
	 */
	public int getDelay() {
		return mDelay;
	}

	/**
	 * Return the cached frame Bitmap.
	 */
	public Bitmap getCache() {
		return mFrame;
	}

	/**
	 * Abstract drawing function. It should implement all pattern
	 * graphics appearance logic.
	 *
	 * @param canvas where to draw the pattern frame.
	 * @param dTimeInSeconds time spended from last frame
	 */
	protected abstract void draw(Canvas canvas, float dTimeInSeconds);

	/**
	 * Return default drawing delay.
	 */
	public abstract int getDefaultDelay();

	/**
	 * Return minimal allowed drawing delay.
	 */
	public abstract int getMinDelay();

	/**
	 * Return maximum allowed drawing delay.
	 */
	public abstract int getMaxDelay();

	/**
	 * Set work time.
	 *
	 * @param timeInMillis
	 */
	public void setWorkTime(long timeInMillis) {
		mWorkTime = timeInMillis;
	}

	/**
	 * Sets Handler to be notified when drawing ended.
	 *
	 * @param endHandler
	 */
	public void setEndHandler(Handler endHandler) {
		mEndHandler = endHandler;
	}

	/**
	 * Return current context.
	 */
	public Context getContext() {
		return mSv.getContext();
	}
}
