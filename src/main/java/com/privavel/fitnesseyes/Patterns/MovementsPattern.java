/*
 * Moves a coloured dot across the canvas through six stages in order: bouncing across the screen
 * at a shallow angle, then at a steep angle, two laps around a circle each way, and two figure
 * eights each way. The dot travels at getDelay() pixels per second. Between some stages a "jump"
 * phase either fades the dot out, moves it and fades it back in, or holds it still for a short
 * pause. draw() sets the geometry from the canvas on the first frame, then either runs the jump
 * phase or sends the frame to the current stage's movement method. These methods share position,
 * angle and repeat counters, and call initMovemet to set up the next stage. Finishing the last
 * stage clears mIsWork, which ends the base drawing loop.
 */
package com.privavel.fitnesseyes.Patterns;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.SurfaceView;

import com.privavel.fitnesseyes.R;

public class MovementsPattern extends AbstractPattern {
	private int padding;
	/**
	 * Current dot centre in pixels; y grows downward.
	 */
	private double x, y;
	private double angleLR = 0;
	private double angleTD = 0;
	private double pointRadius = 20;
	private int height;
	private int width;

	private static final int STAGE_LR = 0;
	private static final int STAGE_TD = 1;
	private static final int STAGE_CIRCLE = 2;
	private static final int STAGE_CIRCLE_BACK = 3;
	private static final int STAGE_EIGHT = 4;
	private static final int STAGE_EIGHT_BACK = 5;
	private int currentStage;
	private Paint paint;
	private int pointColor;
	/**
	 * Finished laps or corner arrivals in the current stage; MAX_MOVEMENT_REPEAT of them end the
	 * stage.
	 */
	private int currentRepeat = 0;
	private double currentAngle = 0;
	/**
	 * While true, the dot does not move and draw() runs the alpha ramp instead.
	 */
	private boolean isJump;
	/**
	 * +1 while alpha falls and -1 while it rises; it must be +1 when a jump starts.
	 */
	private int sign;
	private static final int MAX_MOVEMENT_REPEAT = 2;
	private int xCenter;
	private int yCenter;
	private int circleRadius;
	/**
	 * Angle at which a circle lap counts as complete.
	 */
	private double phiStart;
	private int eightRadius;
	private int yCenter1;
	private int yCenter2;
	private int currentCenter;
	private int currentSign;
	private boolean isFadingRequired;
	private double currentAlpha;

	public MovementsPattern(SurfaceView sv) {
		super(sv);
		this.padding = 20;
		this.currentStage = STAGE_LR;
		this.paint = new Paint();
		this.pointColor = sv.getContext().getResources()
				.getColor(R.color.menu_item_background_pressed);
		this.isJump = false;
		this.currentAlpha = 255;
	}

	@Override
	protected void draw(Canvas canvas, float dTimeInSeconds) {
		this.paint.setColor(Color.WHITE);
		this.width = canvas.getWidth();
		this.height = canvas.getHeight();
		canvas.drawRect(0, 0, this.width, this.height, this.paint);

		// angleLR stays 0 until the first frame, so the canvas-dependent geometry is computed
		// once. Example: for 720×1280 with a 20 px radius, tan(angleLR) = 1240 / (8 × 680) ≈ 0.23
		// (about 13°), so each crossing of the width drops about an eighth of the height, while
		// angleTD is about 86°.
		if (this.angleLR == 0) {
			this.padding = dpToPx(10, this.getContext());
			this.pointRadius = dpToPx(10, this.getContext());
			this.angleLR = Math.atan((height - 2.0 * this.pointRadius)
					/ ((8.0) * (width - 2.0 * this.pointRadius)));
			this.angleTD = Math.atan((8.0) * (height - 2.0 * this.pointRadius)
					/ (width - 2.0 * this.pointRadius));
			this.xCenter = (int) (width / 2.0);
			this.yCenter = (int) (height / 2.0);
			// Largest circle that fits the shorter side, inset by the padding and the dot radius.
			this.circleRadius = ((width < height) ? width : height) / 2
					- this.padding - (int) this.pointRadius;
			this.initMovemet(0);
		}

		this.paint.setColor(pointColor);

		if (isJump) {
			// With fading, alpha changes by 510 per second, so the fade-out and fade-in each take
			// 0.5 s. Without fading, the rate is doubled and alpha is not applied, which leaves a
			// visible pause of about 0.5 s.
			currentAlpha -= (sign * dTimeInSeconds * 255.0)
					* (isFadingRequired ? 1 : 2) * 2;
			if (currentAlpha <= 0) {
				currentAlpha = 0;
				sign = -1;
				// The dot is moved to the next stage's start only at full transparency, so the
				// move is not seen.
				if (isFadingRequired)
				 initMovemet(0);
			}
			if (currentAlpha >= 255) {
				currentAlpha = 255;
				isJump = false;
				sign = 1;
			}
			if (isFadingRequired)
				paint.setAlpha((int) currentAlpha);
		} else {
			switch (this.currentStage) {
			case STAGE_LR:
				linearMovement(dTimeInSeconds);
				break;
			case STAGE_TD:
				linearMovement(dTimeInSeconds);
				break;
			case STAGE_CIRCLE:
				circleMovement(this.xCenter, this.yCenter,
						this.circleRadius, dTimeInSeconds, +1);
				break;
			case STAGE_CIRCLE_BACK:
				circleMovement(this.xCenter, this.yCenter,
						this.circleRadius, dTimeInSeconds, -1);
				break;
			case STAGE_EIGHT:
				eightMovement(dTimeInSeconds);
				break;
			case STAGE_EIGHT_BACK:
				eightMovement(dTimeInSeconds);
				break;
			}
		}
		canvas.drawCircle((int) this.x, (int) this.y,
				(int) this.pointRadius, this.paint);
	}

	@Override
	public int getDefaultDelay() {
		return 660;
	}

	@Override
	public int getMinDelay() {
		return 460;
	}

	@Override
	public int getMaxDelay() {
		return 860;
	}

	private void linearMovement(float dTimeInSeconds) {
		// Moves at getDelay() pixels per second along currentAngle.
		this.x += getDelay() * Math.cos(this.currentAngle) * dTimeInSeconds;
		this.y += getDelay() * Math.sin(this.currentAngle) * dTimeInSeconds;

		// Each arrival back in the top-left corner counts one repeat. The dot starts there, but it
		// moves away before this check on the first frame.
		if (this.x <= pointRadius && this.y <= this.pointRadius) {
			this.currentRepeat++;
		}
		if (this.currentRepeat == MAX_MOVEMENT_REPEAT) {
			this.currentRepeat = 0;
			this.currentStage++;
			// Moving from the shallow to the steep bounce restarts at the corner right away.
			// Moving into the circle stage starts a fading jump, and the dot is placed at the
			// fade's lowest point.
			if(this.currentStage != STAGE_CIRCLE)
				this.initMovemet(0);
			else {
				this.sign = 1;
				this.isJump = true;
				this.isFadingRequired = true;
			}
		} else {
			if (this.x >= width - this.pointRadius
					|| this.x <= this.pointRadius) {
				// Bouncing off a side wall mirrors the angle about the vertical, and the overshoot
				// is reflected back inside. Example: with a 20 px radius and a width of 720, x =
				// 705 becomes 705 − 2 × 5 = 695.
				this.currentAngle = Math.PI - this.currentAngle;
				if (this.x >= width - this.pointRadius) {
					this.x -= (this.x - this.width + this.pointRadius) * 2;
				} else {
					this.x -= (this.x - this.pointRadius) * 2;
				}
			}
			if (this.y >= height - this.pointRadius
					|| this.y <= this.pointRadius) {
				// Bouncing off the top or bottom wall mirrors the angle about the horizontal.
				this.currentAngle = -this.currentAngle;
				if (this.y >= height - this.pointRadius) {
					this.y -= (this.y - this.height + this.pointRadius) * 2;
				} else {
					this.y -= (this.y - this.pointRadius) * 2;
				}
			}
		}
	}

	private boolean circleMovement(int xCenter, int yCenter, int radius,
			float dTimeInSeconds, int sign) {
		boolean newCycle = false;
		double phi = this.getPhi(this.x, this.y, xCenter, yCenter);
		double phiOld = phi;
		sign = sign / Math.abs(sign);
		// Angular step = arc length / radius. Example: 660 px/s, a radius of 300 and a 0.016 s
		// frame give about 0.035 rad.
		phi += getDelay() * sign * dTimeInSeconds / radius;
		// A lap is counted when, in the direction of travel, the angle passes phiStart during this
		// frame.
		if ((sign * phiOld < sign * this.phiStart && sign * phi >= sign
				* this.phiStart)
				|| (this.phiStart == 0 && sign * (phi - phiOld) < 0)) {
			this.currentRepeat++;
			newCycle = true;
			if (this.currentRepeat == MAX_MOVEMENT_REPEAT) {
				this.currentRepeat = 0;
				this.currentStage++;
				// After the forward lap, the reverse lap starts from the current angle after a
				// short pause with no fade. After the reverse lap, a fading jump leads into the
				// figure eight.
				if (this.currentStage != STAGE_EIGHT) {
					this.isJump = true;
					this.isFadingRequired = false;
					this.initMovemet(this.getPhi(this.x, this.y, xCenter,
							yCenter));
					this.x = xCenter + radius * Math.cos(this.phiStart);
					this.y = yCenter - radius * Math.sin(this.phiStart);
				} else {
					this.sign = 1;
					this.isJump = true;
					this.isFadingRequired = true;
				}
				return true;
			}
		}
		// y is subtracted so that a rising angle turns counterclockwise on screen.
		this.x = xCenter + radius * Math.cos(phi);
		this.y = yCenter - radius * Math.sin(phi);
		return newCycle;
	}

	private void eightMovement(float dTimeInSeconds) {
		int realRepeat = this.currentRepeat;
		// Setting the counter to -1 means circleMovement can only raise it to 0, so it never ends
		// the stage itself. Here its true return marks the end of one loop of the eight.
		this.currentRepeat = -1;
		if (this.circleMovement(this.xCenter, this.currentCenter,
				this.eightRadius, dTimeInSeconds, this.currentSign)) {
			this.currentSign = -1 * this.currentSign;
			double dPhi = Math.abs(getPhi(this.x, this.y, this.xCenter,
					this.currentCenter) - this.phiStart);
			// Both loops meet at the screen centre: the upper circle's bottom (3π/2) and the lower
			// circle's top (π/2). Direction flips at each switch, so the path draws an eight. A
			// full eight is counted on returning to the upper loop.
			if (this.currentCenter == this.yCenter1) {
				this.currentCenter = this.yCenter2;
				this.phiStart = Math.PI / 2;
			} else {
				this.currentCenter = this.yCenter1;
				this.phiStart = 3 * Math.PI / 2;
				realRepeat++;
			}
			// Carries the angle overshoot past the meeting point into the new loop, so no distance
			// is lost at the switch.
			dPhi = this.phiStart + this.currentSign * dPhi;
			this.x = this.xCenter + this.eightRadius * Math.cos(dPhi);
			this.y = this.currentCenter - this.eightRadius * Math.sin(dPhi);
		}
		this.currentRepeat = realRepeat;
		if (this.currentRepeat == MAX_MOVEMENT_REPEAT) {
			this.currentRepeat = 0;
			this.currentStage++;
			this.initMovemet(0);
			this.isJump = true;
			this.isFadingRequired = false;
			// Places the dot at the meeting point of the two loops, which is where the reverse
			// eight starts.
			this.x = this.xCenter + this.eightRadius
					* Math.cos(3 * Math.PI / 2);
			this.y = this.yCenter1 - this.eightRadius
					* Math.sin(3 * Math.PI / 2);
		}
	}

	/**
	 * Returns the counterclockwise screen angle in [0, 2π), with y flipped. A point directly above
	 * the centre gives π/2. A point exactly at the centre falls into the xDiff == 0 branch and
	 * gives 3π/2.
	 */
	private double getPhi(double x, double y, double xCenter, double yCenter) {
		double xDiff = x - xCenter;
		double yDiff = yCenter - y;
		double phi = 0;
		if (xDiff > 0 && yDiff > 0) {
			phi = Math.atan(yDiff / xDiff);
		} else if (xDiff < 0 && yDiff > 0) {
			phi = Math.PI - Math.atan(Math.abs(yDiff / xDiff));
		} else if (xDiff < 0 && yDiff < 0) {
			phi = Math.PI + Math.atan(Math.abs(yDiff / xDiff));
		} else if (xDiff > 0 && yDiff < 0) {
			phi = 2 * Math.PI - Math.atan(Math.abs(yDiff / xDiff));
		} else if (xDiff == 0) {
			if (yDiff > 0)
				phi = Math.PI / 2;
			else
				phi = 3 * Math.PI / 2;
		} else if (yDiff == 0) {
			if (xDiff < 0)
				phi = Math.PI;
			else
				phi = 0;
		}
		return phi;
	}

	private void initMovemet(double phi) {
		// Going past the last stage resets to the first stage and clears mIsWork, which makes the
		// base loop stop and send its end message.
		if (this.currentStage > STAGE_EIGHT_BACK) {
			this.currentStage = STAGE_LR;
			this.mIsWork = false;
		} else
			switch (this.currentStage) {
			case STAGE_LR:
				this.x = this.pointRadius;
				this.y = this.pointRadius;
				this.currentAngle = this.angleLR;
				break;
			case STAGE_TD:
				this.x = this.pointRadius;
				this.y = this.pointRadius;
				this.currentAngle = this.angleTD;
				break;
			case STAGE_CIRCLE:
				this.phiStart = Math.PI / 2;
				this.x = this.xCenter + this.circleRadius
						* Math.cos(this.phiStart);
				this.y = this.yCenter - this.circleRadius
						* Math.sin(this.phiStart);
				break;
			case STAGE_CIRCLE_BACK:
				// The reverse lap counts from the angle where the forward lap stopped.
				this.phiStart = phi;
				break;
			case STAGE_EIGHT:
				this.phiStart = 3 * Math.PI / 2;
				int h = height - padding * 2 - (int) this.pointRadius * 2;
				// Each loop gets a quarter of the usable height, capped at circleRadius. Example:
				// height 1280 with 20 px padding and radius gives a usable height of 1200 and an
				// eightRadius of 300. The centres are then at y = 340 and y = 940, and the start
				// point is y = 640.
				this.eightRadius = (int) (h * 0.25);
				if (this.eightRadius > this.circleRadius)
					this.eightRadius = this.circleRadius;
				this.yCenter1 = this.yCenter - this.eightRadius;
				this.yCenter2 = this.yCenter + this.eightRadius;
				this.currentCenter = this.yCenter1;
				this.currentSign = 1;
				this.x = this.xCenter + this.eightRadius
						* Math.cos(this.phiStart);
				this.y = this.currentCenter - this.eightRadius
						* Math.sin(this.phiStart);
				break;
			case STAGE_EIGHT_BACK:
				// Reuses the loop radius and centres from STAGE_EIGHT and only reverses the
				// direction.
				this.phiStart = 3 * Math.PI / 2;
				this.currentCenter = this.yCenter1;
				this.currentSign = -1;
				this.x = this.xCenter + this.eightRadius
						* Math.cos(this.phiStart);
				this.y = this.currentCenter - this.eightRadius
						* Math.sin(this.phiStart);
				break;
			}
	}

	public int dpToPx(int dp, Context context) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		// Converts using the physical horizontal dpi over 160. Example: an xdpi of 320 turns 10 dp
		// into 20 px.
		return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}
}
