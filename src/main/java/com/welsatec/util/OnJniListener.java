package com.welsatec.util;

/**
 * Receives the native game's requests and purchases, handed on by JniProxy.
 */
public interface OnJniListener
{
	/**
	 * The answer goes back to the native caller through JniProxy.onGameRequest.
	 */
	boolean onGameRequest(int type);

	void onStartIap(int type);
}
