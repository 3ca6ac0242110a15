/*
 * Static helpers for rounding, checking network state, splitting durations into day, hour, minute
 * and second parts, zero-padding, two-decimal formatting and scheduling a repeating broadcast
 * alarm. DAY, HOURS, MINUTES and SECONDS index the int arrays that secondsToTime and millisToTime
 * return. Two static fields are shared across calls: the rounding factor, and a formatter created
 * lazily.
 */
package com.QuaraRio.dejaloYa;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.QuaraRio.dejaloYa.receivers.StartQuitNowServicesReceiver;

import java.text.DecimalFormat;

public class QuitNowUtils {
	
	/**
	 * Positions in the arrays returned by secondsToTime and millisToTime, in the order days,
	 * hours, minutes, seconds.
	 */
	public static final int DAY = 0;
	public static final int HOURS = 1;
	public static final int MINUTES = 2;
	public static final int SECONDS = 3;
	
	private static long factor;
	
	/**
	 * Scales, rounds half up and scales back: round(3.14159, 2) gives factor 100,
	 * Math.round(314.159) = 314, and 314 / 100.0 = 3.14.
	 */
	public static double round(double val, int places) {
	    factor = (long) Math.pow(10, places);
	    return (double)Math.round(val * factor) / factor;
	}
	
	/**
	 * Returns true as soon as any network reports CONNECTED; it returns false when the service or
	 * its list is null, or when no network is connected.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		boolean result = false;
	    ConnectivityManager connectivity = (ConnectivityManager) ctx.
	            getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivity != null) {
	        NetworkInfo[] info = connectivity.getAllNetworkInfo();
	        if (info != null) {
	            for (int i = 0; i < info.length; i++) {
	                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                    return true;
	                }
	            }
	        }
	    }
	    return result;
	}
	
	/**
	 * For 90061 seconds this gives days 1, hours 1, minutes 1; the last element is the whole input
	 * cast to int (90061), not the seconds within the minute.
	 */
	public static int[] secondsToTime(long seconds){
		int minutes = (int)(seconds / 60 % 60);	  
		int hours   = (int)(seconds / 3600 % 24);
		int days    = (int)(seconds / 86400);

		int[] time = new int[] {days , hours, minutes, Long.valueOf(seconds).intValue()};
		
		return time;
	}
	
	/**
	 * Each part is taken modulo its unit: 90,061,000 ms gives seconds 90061 % 60 = 1, minutes 1501
	 * % 60 = 1, hours 25 % 24 = 1 and days 1.
	 */
	public static int[] millisToTime(long milliseconds){
		int seconds = (int)(milliseconds / 1000) % 60 ;
		int minutes = (int)(milliseconds / (1000 *60) % 60);
		int hours   = (int)(milliseconds / (1000 * 60 * 60) % 24);
		int days = (int)(milliseconds / (1000 * 60 * 60*24));
		
		int[] time = new int[] {days , hours, minutes, seconds};
		
		return time;
	}
	
	/**
	 * Whole days only; 1.9 days' worth of milliseconds gives 1.
	 */
	public static int millisToDays(long milliseconds){
		return (int)(milliseconds / (1000 * 60 * 60*24));
	}
	
	/**
	 * Pads to two digits: 7 becomes "07", while 12 stays "12".
	 */
	public static String prettifyTime(int unit){		
		return ((unit < 10)?("0"+unit):(""+unit));
	}
	
	/**
	 * Created on first use and then reused by every later call.
	 */
	private static DecimalFormat twoDec = null;
	
	public static String prettifyDecimalTwo(double unit){
		if (twoDec == null){
			// Groups thousands and always shows two decimals using the default locale's symbols:
			// 1234.5 becomes "1,234.50" in an English locale.
			twoDec = new DecimalFormat("#,##0.00");	
		}
		return twoDec.format(unit);
	}
	
	/**
	 * Schedules a broadcast to StartQuitNowServicesReceiver about every minute on the
	 * elapsed-realtime clock, which does not wake the device. The first trigger time is 60,000 ms
	 * after boot and is normally already past, so the first delivery comes soon after scheduling.
	 */
	public static void startRepeatingService(Context context) {
		long REPEAT_TIME = 1000 * 60;
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent serviceIntent = new Intent(context, StartQuitNowServicesReceiver.class);
		// FLAG_NO_CREATE returns null unless a matching PendingIntent already exists, so a
		// repeated call leaves the existing alarm as it is.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, serviceIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
		if (pending == null){
			// Only reached when nothing is scheduled yet, so the alarm is set once per matching
			// PendingIntent.
			pending = PendingIntent.getBroadcast(context, 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, REPEAT_TIME, REPEAT_TIME, pending);
		}
	}
}
