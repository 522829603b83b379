package com.welsatec.util;

import android.util.Log;

/**
 * Stand-in for the native game engine's receiving side (the engine itself is a native library that
 * is not part of this project). Each call writes one log line, tag "NativeEngine", saying what the
 * engine received.
 */
public class NativeCallbacks
{
	public static final String TAG = "NativeEngine";

	public static void OnConsole(String key, String value)
	{
		Log.i(TAG, "OnConsole " + key + "=" + value);
	}

	public static void OnIapResult(int id, int code)
	{
		Log.i(TAG, "OnIapResult " + id + " " + code);
	}

	/**
	 * The engine receives pay result codes unchanged.
	 */
	public static int IapResultCode(int code)
	{
		return code;
	}

	public static void OnInputText(String text, int length)
	{
		Log.i(TAG, "OnInputText " + text + " " + length);
	}
}
