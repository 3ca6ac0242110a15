package com.QuaraRio.dejaloYa.util;

import android.util.SparseArray;

/**
 * Stopwatches numbered by slot: start(n) notes the time, stop(n) gives the milliseconds since
 * (0 for a slot never started).
 */
public class Chrono {

	private final SparseArray<Long> starts = new SparseArray<Long>();

	public void start(int slot) {
		starts.put(slot, System.currentTimeMillis());
	}

	public long stop(int slot) {
		Long start = starts.get(slot);
		return start == null ? 0 : System.currentTimeMillis() - start;
	}
}
