/*
 * Copies plain text to the system clipboard. Below Honeycomb it uses the legacy android.text
 * manager, and from Honeycomb on it uses the ClipData API.
 */
package com.QuaraRio.dejaloYa.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

/**
 * NewApi is suppressed so the newer clipboard classes compile, and the runtime SDK check keeps
 * older devices off them.
 */
@SuppressLint("NewApi")
public class ClipboardUtil {
	
	@SuppressWarnings("deprecation")
	public static void clipboard(Context ctx, String text){
	  int sdk = Build.VERSION.SDK_INT;
	    if(sdk < Build.VERSION_CODES.HONEYCOMB) {
	        android.text.ClipboardManager clipboard = 
	        		(android.text.ClipboardManager) ctx.getSystemService(
	                   Context.CLIPBOARD_SERVICE);
	            clipboard.setText(text);
	        } else {
	            android.content.ClipboardManager clipboard = 
	            		(android.content.ClipboardManager) ctx.getSystemService(
	            	      Context.CLIPBOARD_SERVICE);
	            android.content.ClipData clip = 
	            	android.content.ClipData.newPlainText(
	            			"Copied Text", 
	            			text);
	            clipboard.setPrimaryClip(clip);
	        }
	}
	
}
