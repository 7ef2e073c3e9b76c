/*
 * Draws a single black glyph centred on a white canvas and makes it shrink and grow in a repeating
 * four-stage cycle. The glyph shrinks from full size to 5% of it, pauses for two seconds, grows
 * back to full size and pauses again. getDelay() sets the speed in seconds: with the default of 5,
 * the scale changes at 0.9/5 = 0.18 per second, so each shrink or grow takes about 0.95/0.18 ≈ 5.3
 * s. The full text size is measured once, on the first frame, to fit the canvas width.
 */
package com.privavel.fitnesseyes.Patterns;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.SurfaceView;

public class CentralFixationPattern extends AbstractPattern {
	private float mTimeSpended = 0;
	/**
	 * The stages run in numeric order, 0 to 3, and then back to 0.
	 */
	private static final int PAUSE1_STAGE = 1;
	private static final int PAUSE2_STAGE = 3;
	private static final int TOWARD_STAGE = 0;
	private static final int BACKWARD_STAGE = 2;

	/**
	 * Zero means the size has not been measured yet; draw() measures it once, on the first frame.
	 */
	private int textSize = 0;
	private float scale;
	private int currentStage;
	private Paint mPaint = new Paint();
	private Typeface font;

	public CentralFixationPattern(SurfaceView sv) {
		super(sv);
		this.font = Typeface.createFromAsset(sv.getContext().getAssets(),
						"fonts/Ubuntu-Bold.ttf");
		this.mPaint.setTypeface(this.font);
		this.scale = 1f;
		this.currentStage = TOWARD_STAGE;
	}

	@Override
	public int getDefaultDelay() {
		return 5;
	}

	@Override
	public int getMinDelay() {
		return 3;
	}

	@Override
	public int getMaxDelay() {
		return 7;
	}

	@Override
	protected void draw(Canvas canvas, float dTimeInSeconds) {
		switch (currentStage) {
		case TOWARD_STAGE:
			// Scale falls by 0.9 per getDelay() seconds, scaled by the real frame time, so the
			// speed does not depend on the frame rate.
			scale -= 0.9f / getDelay() * dTimeInSeconds;
			// Clamped at 0.05, so the glyph never disappears. The pause timer is reset here so
			// that the pause lasts a full two seconds.
			if (scale <= 0.05) {
				scale = 0.05f;
				this.currentStage = PAUSE1_STAGE;
				mTimeSpended = 0;
			}
			break;
		case PAUSE1_STAGE:
			mTimeSpended += dTimeInSeconds;
			if (mTimeSpended >= 2.0)
				this.currentStage = BACKWARD_STAGE;
			break;
		case BACKWARD_STAGE:
			scale += 0.9f / getDelay() * dTimeInSeconds;
			if (scale >= 1f) {
				scale = 1f;
				this.currentStage = PAUSE2_STAGE;
				mTimeSpended = 0;
			}
			break;
		case PAUSE2_STAGE:
			mTimeSpended += dTimeInSeconds;
			if (mTimeSpended >= 2.0)
				this.currentStage = TOWARD_STAGE;
			break;
		}

		String text = new String("Ш");
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		if (textSize == 0) {
			int padding = 15;
			int w = width - padding - padding;
			textSize = determineMaxTextSize(text, w);
		}
		// The base size comes from the first canvas width only and is not measured again if the
		// canvas size changes later.
		this.mPaint.setTextSize(textSize * scale);

		mPaint.setColor(Color.WHITE);
		// The white fill clears the previous frame before the glyph is drawn.
		canvas.drawRect(0, 0, width, height, mPaint);

		mPaint.setColor(Color.BLACK);

		Rect boundsText = new Rect();
		mPaint.getTextBounds(text, 0, text.length(), boundsText);

		mPaint.setTextAlign(Align.CENTER);
		int xPos = (canvas.getWidth() / 2);
		// ascent() is negative, so (height - ascent - descent) / 2 puts the baseline where the
		// glyph's ascent and descent are split evenly around the vertical centre.
		int yPos = (int) ((canvas.getHeight() - mPaint.ascent() - mPaint.descent()) / 2);

		canvas.drawText(text, xPos, yPos, mPaint);
	}

	/**
	 * Returns the first integer size at which the string is at least maxWidth wide, stepping up by
	 * 1 from size 1. If maxWidth is zero or less, it returns 1.
	 */
	private int determineMaxTextSize(String str, float maxWidth) {
		int size = 0;
		Paint paint = new Paint();
		paint.setTypeface(font);
		do {
			size++;
			paint.setTextSize(size);
		} while (paint.measureText(str) < maxWidth);
		return size;
	}
}
