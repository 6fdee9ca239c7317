package com.talberen.musicforpregnancy;

public class ProgressCalculator {
	// Calculate seek duration in milliseconds
	public int calculateSeekMs(int currentPercent, int totalDuration){
		// Works in whole seconds. 50 percent of 181500 ms gives 181 s × 0.5 = 90.5, truncated to
		// 90, so 90000 ms.
		int currentSeconds = (int)(totalDuration / 1000);
		
		// calculating percentage
		double percentage =((double)currentPercent / 100);
		
		// return current duration in milliseconds
		return  (int)(currentSeconds * percentage) * 1000;
	}
	 
	/**
	* Function to get Progress percentage
	* @param currentDuration
	* @param totalDuration
	* */
	public int getProgressPercentage(long currentDuration, long totalDuration){
		Double percentage = (double) 0;
	 
		// Also whole seconds: 90500 of 181000 ms is 90/181, which gives 49. With a total under one
		// second the division is by zero, so 0/0 gives 0 and anything else gives
		// Integer.MAX_VALUE.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);
	 
		// calculating percentage
		percentage =(((double)currentSeconds)/totalSeconds)*100;
	 
		// return percentage
		return percentage.intValue();
	}
}
