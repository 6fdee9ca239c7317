/*
 * Checks ProgressCalculator, which cuts milliseconds to whole seconds before converting: 50% of
 * 181500 ms is half of 181 s, so 90 s.
 */
package com.talberen.musicforpregnancy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProgressCalculatorTest {
	private final ProgressCalculator calculator = new ProgressCalculator();

	@Test
	public void seekWorksInWholeSeconds() {
		assertEquals(90000, calculator.calculateSeekMs(50, 181500));
	}

	@Test
	public void percentageWorksInWholeSeconds() {
		assertEquals(49, calculator.getProgressPercentage(90500, 181000));
		// A duration under one second counts as zero seconds.
		assertEquals(0, calculator.getProgressPercentage(0, 500));
		assertEquals(Integer.MAX_VALUE, calculator.getProgressPercentage(1000, 500));
	}
}
