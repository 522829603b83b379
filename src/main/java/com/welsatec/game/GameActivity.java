/*
 * Starts the game screen by building one Racer, registering it with JniProxy as the listener for
 * native requests, and forwarding every lifecycle, intent, result, permission and configuration
 * callback to it. Callbacks that bring the screen up (create, start, restart, resume, new intent,
 * results, configuration) let the framework run first and Racer second. Those that take it down
 * (pause, stop, destroy) run Racer first, while the Activity is still in its earlier state.
 */
package com.welsatec.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welsatec.util.JniProxy;

/**
 * Launcher Activity: creates Racer, hands it to the native bridge and forwards the lifecycle.
 */
public class GameActivity extends Activity
{
	private Racer racer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		racer = new Racer(this);
		// Registered before racer.onCreate, so JniProxy's static entry points already hold this
		// Activity and listener when Racer's own startup runs.
		JniProxy.init(this, racer);
		racer.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		racer.onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		racer.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		racer.onResume();
	}

	@Override
	protected void onPause()
	{
		// The order is reversed from onResume, so Racer pauses before the framework marks the
		// Activity paused.
		racer.onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		racer.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		racer.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		racer.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		racer.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		racer.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		racer.onConfigurationChanged(newConfig);
	}
}
