/*
 * Draws a black-and-white chessboard that fills the canvas and swaps its colours at a fixed
 * interval, giving a flicker whose rate comes from getDelay(). The board has 4 columns in portrait
 * and 8 in landscape, with square cells, and is centred with the leftover margins split evenly.
 * The swap interval is getDelay() × 0.1 seconds, so the default of 7 swaps every 0.7 s.
 */
package com.privavel.fitnesseyes.Patterns;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceView;

public class CheckMatesPattern extends AbstractPattern {
	private static final short COLUMN_NUM_LAND = 8;
	private static final short COLUMN_NUM_PORT = 4;
	/**
	 * Time since the last swap, in seconds.
	 */
	float mSpendedTime = 0;
	/**
	 * Chooses which colour the top-left cell takes.
	 */
	private boolean mIsEver = false;
	Paint paint = new Paint();

	public CheckMatesPattern(SurfaceView sv) {
		super(sv);
	}

	@Override
	public int getDefaultDelay() {
		return 7;
	}

	@Override
	public int getMinDelay() {
		return 2;
	}

	@Override
	public int getMaxDelay() {
		return 28;
	}

	@Override
	protected void draw(Canvas canvas, float deltaTimeInSeconds) {
		mSpendedTime += deltaTimeInSeconds;
		// Example: with a delay of 7, the limit is 100 × 7 / 1000 = 0.7 s. The timer restarts at
		// zero, so time beyond the limit in the swapping frame is dropped.
		if ((mSpendedTime) > (100.0 * getDelay() / 1000.0)) {
			mIsEver = !mIsEver;
			mSpendedTime = 0;
		}

		int columnNum;
		int h = canvas.getHeight();
		int w = canvas.getWidth();
		if (h > w) {
			columnNum = COLUMN_NUM_PORT;
		} else {
			columnNum = COLUMN_NUM_LAND;
		}
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, w, h, paint);
		// Example: a 720×1280 portrait canvas gives 4 columns of 180 px and 1280/180 = 7 rows.
		// This leaves a 20 px vertical remainder, so startPosY is 10 and startPosX is 0.
		int size = w / columnNum;
		int rowNum = h / size;

		int startPosX = (int) ((w - size * columnNum) / 2.0);
		int startPosY = (int) ((h - size * rowNum) / 2.0);

		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(1.0f);
		// With the paint's fill style, this black rectangle extends about one pixel beyond the
		// grid on each side, and the cells then cover its inside, leaving a thin border.
		canvas.drawRect(startPosX - 1, startPosY - 1, w - startPosX + 1, h
				- startPosY + 1, paint);
		paint.setStrokeWidth(0.0f);
		int prewRowFirstColor;
		if (this.mIsEver)
			prewRowFirstColor = Color.BLACK;
		else
			prewRowFirstColor = Color.WHITE;
		paint.setColor(prewRowFirstColor);
		for (int i = 0; i < rowNum; i++) {
			for (int j = 0; j < columnNum; j++) {
				canvas.drawRect(startPosX + j * size, startPosY + i * size,
						startPosX + (j + 1) * size, startPosY + (i + 1) * size,
						paint);
				// Colours alternate cell by cell along a row.
				paint.setColor(paint.getColor() == Color.WHITE ? Color.BLACK
						: Color.WHITE);
			}
			// Each row starts with the opposite of the previous row's first colour, which keeps
			// the board chequered even though the colour after the last cell in a row is set again
			// here.
			if (prewRowFirstColor == Color.WHITE)
				prewRowFirstColor = Color.BLACK;
			else
				prewRowFirstColor = Color.WHITE;
			paint.setColor(prewRowFirstColor);
		}
	}
}
