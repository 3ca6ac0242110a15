package com.QuaraRio.dejaloYa.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtil {

	/*
	 * Returns true if our app is built as debuggable
	 */
	public static boolean isDebuggable(Context ctx) {
		// FLAG_DEBUGGABLE is a single bit of the flags mask, so any nonzero result after masking
		// means it is set.
		boolean debuggable = (0 != (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

		return debuggable;
	}

}
