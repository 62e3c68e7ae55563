/*
 * Termination callbacks, each told whether sending had finished.
 */
package com.ctrip.lib.speechrecognizer.listener;

public interface OnTerminationListener {
	void onTerminate(boolean sendFinished);
	
	void onTerminateFinished(boolean sendFinished);
}
