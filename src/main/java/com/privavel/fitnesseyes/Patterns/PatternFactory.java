package com.privavel.fitnesseyes.Patterns;

import android.view.SurfaceView;

/**
 * Create specific patterns with this factory.
 *
 */
public class PatternFactory {
	public static final int PATTERN_CHECKMATES = 0;
	public static final int PATTERN_CENTERING = 1;
	public static final int PATTERN_MOVEMENTS = 2;

	/**
	 * Function creates one of the training patterns and sets its delay to
	 * the pattern's default delay. WARN: the pattern number must be one of
	 * the PATTERN_ constants.
	 *
	 * @param patternNum one of the PATTERN_ constants
	 * @param sv surface the pattern draws on
	 * @return Returns appropriate training pattern.
	 */
	public static AbstractPattern getPattern(int patternNum, SurfaceView sv) {
		AbstractPattern pattern = null;
		switch (patternNum) {
		case PATTERN_CHECKMATES:
			pattern = new CheckMatesPattern(sv);
			break;
		case PATTERN_CENTERING:
			pattern = new CentralFixationPattern(sv);
			break;
		case PATTERN_MOVEMENTS:
			pattern = new MovementsPattern(sv);
			break;
		}
		// Any number other than the three constants leaves pattern null, and this line throws
		// NullPointerException. The default delay's unit differs per pattern.
		pattern.setDelay(pattern.getDefaultDelay());
		return pattern;
	}
}
