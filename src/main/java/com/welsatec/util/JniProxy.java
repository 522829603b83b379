package com.welsatec.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Java end of the native bridge. The start hands it the game Activity and the listener; the native
 * engine calls the static entry points.
 */
public class JniProxy
{
	/**
	 * Static and set only by init; the native entry points below read them.
	 */
	private static Activity mActivity;
	private static OnJniListener mListener;

	public static void init(Activity activity, OnJniListener listener)
	{
		mActivity = activity;
		mListener = listener;
	}

	/**
	 * Called by the native engine for a numbered request.
	 */
	public static boolean onGameRequest(int type)
	{
		// Before init this answers false without calling any listener.
		return mListener != null && mListener.onGameRequest(type);
	}

	/**
	 * Called by the native engine to start a purchase of a product type.
	 */
	public static void onStartIap(int type)
	{
		if (mListener != null)
		{
			mListener.onStartIap(type);
		}
	}

	/**
	 * The app's writable storage folder, ending in a separator.
	 */
	public static String GetStoragePath()
	{
		// Needs init to have run. A files folder of /x/files gives /x/files/.
		return mActivity.getFilesDir().getAbsolutePath() + File.separator;
	}

	/**
	 * Opens this app's page in the store.
	 */
	public static void RateGame()
	{
		// Needs init; the store page is looked up by this app's package name.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName()));
		mActivity.startActivity(intent);
	}
}
