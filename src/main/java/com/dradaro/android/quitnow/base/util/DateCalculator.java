/*
 * Counts whole days between two dates from their millisecond timestamps.
 */
package com.dradaro.android.quitnow.base.util;

import java.security.InvalidParameterException;
import java.util.Date;

public class DateCalculator {

	/**
	 * Calculates days between 2 dates.
     */
	public int getDifferenceInDays(Date now, Date pastDate){
        if (now==null || pastDate==null){
            throw new InvalidParameterException();
        }
		long nowInMillis = now.getTime();
		long pastInMillis = pastDate.getTime();
		// Integer division truncates toward zero: 36 hours gives 1 day, and a pastDate later than
		// now gives a negative count.
		int difference = (int) (((nowInMillis - pastInMillis)/1000)/60/60/24);
		return difference;
	}
}
