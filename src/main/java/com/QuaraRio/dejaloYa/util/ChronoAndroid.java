/*
 * Starts Chrono slot 1 when constructed; stop ends that slot and returns its elapsed time.
 */
package com.QuaraRio.dejaloYa.util;

public class ChronoAndroid {
	Chrono chrono = null;
	
	public ChronoAndroid(){
		chrono = new Chrono();
		chrono.start(1);
	}
	
	public long stop(String msg){
		long elapsedTime = chrono.stop(1);
		String string = msg + ": " + elapsedTime + "ms";
		return elapsedTime;
	}
	
}
