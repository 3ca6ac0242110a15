package com.QuaraRio.dejaloYa;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.QuaraRio.dejaloYa.receivers.StartQuitNowServicesReceiver;
import com.QuaraRio.dejaloYa.util.GetQuitNowProLauncher;

import java.text.DecimalFormat;

public class Utils {

	public static final int DAY = 0;
	public static final int HOURS = 1;
	public static final int MINUTES = 2;
	public static final int SECONDS = 3;
	private static DecimalFormat threeDec = null;
	private static DecimalFormat twoDec = null;
	
	
	/**
	 * Scales by 10^places, rounds half up, then scales back: round(3.14159, 2) gives 314.159, then
	 * 314, then 3.14.
	 */
	public static double round(double val, int places) {
	    long factor = (long)Math.pow(10,places);
	    val = val * factor;
	    long tmp = Math.round(val);
	    return (double)tmp/factor;
	}
	
	/**
	 * True if any network reports CONNECTED; false when the service or the network list is
	 * missing.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		boolean connected = false;
		ConnectivityManager connectivity = (ConnectivityManager)
				ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i=0; i<info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						connected = true;
						break;
					}
				}
			}
		}
		return connected;
	}	
	
	/**
	 * Unlike millisToTime, slot 3 holds the total seconds, not the seconds within the minute.
	 * 90061 gives [1, 1, 1, 90061].
	 */
	public static int[] secondsToTime (long seconds) {
		int[] HMS = new int[4];    
		int minutes = (int) ((seconds / 60) % 60);
		int hours   = (int) ((seconds / 3600) % 24);
		int days   = (int) ((seconds / 86400));
	
		HMS[0] = days;
		HMS[1] = hours;
		HMS[2] = minutes;
		HMS[3] = new Long(seconds).intValue();
	
		return HMS;
	}
	
	public static int[] millisToTime (long millis) {
	    // The cast binds before % 60. 90061000 ms gives [1, 1, 1, 1].
	    int seconds = (int) (millis / 1000) % 60 ;
	    int minutes = (int) ((millis / (1000 * 60)) % 60);
	    int hours   = (int) ((millis / (1000 * 60 * 60)) % 24);
	    int days   = (int) ((millis / (1000 * 60 * 60 * 24)));
	    
	    int[] HMS = new int[4];    
	    HMS[0] = days;
	    HMS[1] = hours;
	    HMS[2] = minutes;
	    HMS[3] = seconds;
	    
	    return HMS;
	}
	
	public static int millisToDays (long millis) {	    
	    int days   = (int) ((millis / (1000 * 60 * 60 * 24)));
	    return days;
	}
	
	
	/**
	 * Values below 10, negatives included, get one leading zero, so 5 becomes "05".
	 */
	public static String prettifyTime(int number) {
		String numberS = "";
		numberS = "" + number;
		if (number < 10) {
			numberS = "0" + numberS;
		}
		return numberS;
	}	
	
	/**
	 * Created on first use; grouping and decimal marks follow the default locale, so 1234.5
	 * becomes "1,234.500" in an English locale.
	 */
	public static String prettifyDecimalThree (double number) {
		if (threeDec == null) {
			threeDec = new DecimalFormat("#,##0.000");
		}
		return threeDec.format(number);
	}
	
	/**
	 * How much of total the part is, in percent: part 43,200,000 of total 86,400,000 gives 50.
	 */
	public static double percentatge(double total, double part) {
		return part * 100 / total;
	}

	/**
	 * A tap on the view offers the pro app in the market; button names the place in the referrer.
	 */
	public static void getProListener(View view, final Context context, final String button) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GetQuitNowProLauncher.launchIntent(context, button);
			}
		});
	}

	public static String prettifyDecimalTwo (double number) {
		if (twoDec == null) {
			twoDec = new DecimalFormat("#,##0.00");
		}
		return twoDec.format(number);
	}
	
	public static void startRepeatingService (Context context) {
    	// Aquest servei s'inicia com un servei no exacte sinó inexact
	    long ATRIBUT_INTERVAL = (1000 * 60);
	    AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    
	    Intent intentAlarm = new Intent(context, StartQuitNowServicesReceiver.class);
	    PendingIntent pendingIntentAlarm;
	        
	    // FLAG_NO_CREATE returns null when no matching broadcast exists, so the alarm is set only
	    // once and later calls leave it as it is.
	    pendingIntentAlarm = PendingIntent.getBroadcast(context, 0, intentAlarm, 
	    		PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
	    if (pendingIntentAlarm == null) {
	    	pendingIntentAlarm = PendingIntent.getBroadcast(context, 0, intentAlarm, 
	    			PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	    	// The first trigger is 60 s after boot on the ELAPSED_REALTIME clock, which is
	    	// normally already past, so it fires soon and then about every minute. It is inexact
	    	// and does not wake the device.
	    	alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, 
	    		ATRIBUT_INTERVAL,
	    		ATRIBUT_INTERVAL,
	    		pendingIntentAlarm);
	    }
	}	
	
}
