/*
 * Connects a native game engine to a publisher platform SDK for payments, ads, store links and
 * lifecycle events, and shows the Android dialogs the game asks for. The engine calls in through
 * onGameRequest with integer request codes and through onStartIap with a product number. Results
 * go back through NativeCallbacks, mostly as named key/value messages sent with OnConsole. The
 * hosting activity must forward its lifecycle calls here, and onCreate must run first, because it
 * initializes the platform and builds the pay listener that every purchase uses. Two fields link
 * separate calls together: mIapType tags a purchase result with its product, and mRequest tells
 * the shared dialog click handler which request opened the input dialog.
 */
package com.welsatec.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welsatec.util.JniProxy;
import com.welsatec.util.OnJniListener;
import com.welsatec.util.NativeCallbacks;
import com.mingya.speedrider.R;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.OnUseCdKeyListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Racer implements OnJniListener, DialogInterface.OnClickListener
{
	private static String TAG = Racer.class.getSimpleName();

	/**
	 * Activity that every UI-thread post, dialog, toast, intent and SDK call in this class runs
	 * against.
	 */
	private Activity mActivity;
	final static boolean debug_mode = false;

	/**
	 * Exit guard. It is 1 while an exit request is handled and for about one second after, and 0
	 * otherwise; SE_EXIT requests that arrive while it is 1 are dropped.
	 */
	private int mExit = 0;
	/**
	 * Product number of the most recent purchase request. The pay listener reads it when a result
	 * arrives, so each result is reported against whichever product was requested last.
	 */
	private int mIapType;
	/**
	 * Built in initSDK. Until onCreate has run successfully it is null, and onStartIap then passes
	 * null to the platform's pay call.
	 */
	private OnPayListener mOnPayListener;

	/**
	 * Last request code that opened the input dialog, either SE_EXCHANGE or SE_UPDATE_USERNAME. It
	 * is 0 until one of them arrives, and onClick routes any value other than SE_EXCHANGE as a
	 * rename.
	 */
	private int mRequest = 0;
	private int mGraphic = 0;
	/**
	 * Request codes the native side passes to onGameRequest. Only some of them have a case below;
	 * any other code is still acknowledged with true.
	 */
	private static final int SE_INIT 								= -1;
	private static final int SE_EXIT 								= 0;
	private static final int SE_RATE 								= 1;
	private static final int SE_MOREGAME 							= 2;
	private static final int SE_EXCHANGE 							= 3;
	private static final int SE_UPDATE_USERNAME 					= 4;
	private static final int SE_VIBRATOR 							= 5;
	private static final int SE_FEEDBACK 							= 6;
	private static final int SE_NET_AVAILABLE 						= 7;
	private static final int SE_UPDATE_GAME 						= 8;
	private static final int SE_MARKET 								= 9;
	private static final int SE_GAME_START 						= 10;
	private static final int SE_GAME_PAUSE 						= 11;
	private static final int SE_GAME_RESUME 						= 12;
	private static final int SE_GAME_WIN 							= 13;
	private static final int SE_GAME_LOSE 							= 14;
	private static final int SE_GAME_LOADOVER 						= 15;
	private static final int SE_GAME_OVER 							= 16;
	private static final int SE_SHOW_INTER 						= 20;
	private static final int SE_SHOW_BANNER 						= 21;
	private static final int SE_HIDE_BANNER 						= 22;
	private static final int SE_VIDEO_AVAILABLE 					= 23;
	private static final int SE_VIDEO 								= 24;
	private static final int SE_SHOW_NATIVE 						= 25;
	private static final int SE_HIDE_NATIVE 						= 26;
	private static final int SE_DISABLE_AD 						= 27;
	private static final int SE_DISABLE_AD_COST 					= 28;
	private static final int SE_COST_TOTAL 						= 29;
	private static final int SE_GOOGLEPLUS 						= 30;
	private static final int SE_GOOGLEPLUS_AVAILABLE 				= 31;
	private static final int SE_FACEBOOK 							= 32;
	private static final int SE_FACEBOOK_LOGIN 					= 33;
	private static final int SE_FACEBOOK_LOGOUT 					= 34;
	private static final int SE_FACEBOOK_INVITE 					= 35;
	private static final int SE_FACEBOOK_AVAILABLE 				= 36;
	private static final int SE_TWITTER 							= 45;

	private static final int SE_AD_EVENT_ID_MAP_3 = 1003;
	private static final int SE_AD_EVENT_ID_MAP_4 = 1004;
	private static final int SE_AD_EVENT_ID_MAP_5 = 1005;

	private static final int SE_INTER_PAUSE = 1022;
	private static final int SE_BANNER_SETTLEMENT = 1021;
	private static final int SE_VIDEO_TYPE_SIGNIN_DOUBLE = 1001;
	private static final int SE_VIDEO_TYPE_COIN_DOUBLE = 1002;
	private static final int SE_VIDEO_TYPE_FREE = 1003;
	private static final int SE_VIDEO_TYPE_REVIVE = 1004;
	private static final int SE_VIDEO_TYPE_SKIP_LEVEL = 1005;
	private static final int SE_VIDEO_TYPE_LUCKY_GIFT = 1006;
	private static final int SE_VIDEO_TYPE_TURNTABLE = 1007;
	private static final int SE_VIDEO_TYPE_CHALLENGE = 1008;
	private static final int SE_VIDEO_TYPE_FREETICKET = 1009;
	private static final int SE_VIDEO_TYPE_FREECOIN = 1010;

	private static final int SE_INPUT_PHONE                 = 60;
	private static final int SE_INPUT_QQ                			= 61;
	private static final int SE_INPUT_ADDRESS               				= 62;

	private String m_AdType = "";
	private String m_InterType = "";
	private String m_BannerType = "";

	/**
	 * Only keeps the activity. The SDKs are set up later, when the activity forwards onCreate.
	 */
	public Racer(Activity activity)
	{
		mActivity = activity;

		List<String> vungleList = new ArrayList<>();
		vungleList.add("REWARD-9201151");
		vungleList.add("DEFAULT-4063258");
	}

	/**
	 * Gives the ad SDK first claim on the exit action: if its onBackPressed reports that it
	 * handled the press, the platform exit is skipped for this request. Runs on the UI thread,
	 * posted from onGameRequest.
	 */
	private void ExitGame()
	{
		try
        {
			if (AresAdSdk.getInstance().onBackPressed())
			{
				return;
			}
            ZeusPlatform.getInstance().exitGame();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

	/**
	 * Sends the native side its startup configuration. It first re-reports paid orders via
	 * checkPay, then sends fixed debug keys as off, each platform switch as "on" or "off", the
	 * channel name and the version string. For example, a true "share" switch arrives as
	 * IfShare=on.
	 */
	private void GameStart()
	{
		checkPay();
		NativeCallbacks.OnConsole("GameTest", "off");
		NativeCallbacks.OnConsole("Frame", "off");
		NativeCallbacks.OnConsole("GameCheat", "off");
		NativeCallbacks.OnConsole("GameIAP", ZeusPlatform.getInstance().getSwitchState("pay_estimate") ? "on" : "off");
		NativeCallbacks.OnConsole("LittleGame", ZeusPlatform.getInstance().getSwitchState("littlegame") ? "on" : "off");
		NativeCallbacks.OnConsole("IfShowMarket", ZeusPlatform.getInstance().getSwitchState("showMarket") ? "on" : "off");
		NativeCallbacks.OnConsole("IfAboutUs", ZeusPlatform.getInstance().getSwitchState("kefu") ? "on" : "off");
		NativeCallbacks.OnConsole("IfShare", ZeusPlatform.getInstance().getSwitchState("share") ? "on" : "off");
		NativeCallbacks.OnConsole("IfShowRemovead ", AresAdSdk.getInstance().showAdTip() ? "on" : "off");
		NativeCallbacks.OnConsole("IfIncentive_ad", ZeusPlatform.getInstance().getSwitchState("incentive_ad_2") ? "on" : "off");
		NativeCallbacks.OnConsole("IfMoreGame", ZeusPlatform.getInstance().getSwitchState("mutualpush") ? "on" : "off");
		NativeCallbacks.OnConsole("Publish_channel", ZeusPlatform.getInstance().getChannelName());
		NativeCallbacks.OnConsole("VersionCode", getAppVersionName(mActivity));
	}

	private void SetGraphic(int gameGraphic)
	{
		if(mGraphic != gameGraphic)
		{
			mGraphic = gameGraphic;
		}
	}

	/**
	 * Starts a platform purchase on the UI thread for the given product number. The price defaults
	 * to 1 yuan and the product id is the number as text. Products 1, 2 and 3 override the price
	 * with 6, 18 and 30 yuan and set a name and description. Any other number keeps the default
	 * price and gets no name. The outcome arrives later through mOnPayListener.
	 */
	@Override
	public void onStartIap(int type)
	{
		try
		{
			// Written to the field that both the Runnable below and the pay listener read.
			mIapType = type;
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					PayParams params = new PayParams();
					params.setPrice(1);
					params.setUnit(PayParams.UNIT.RMB_YUAN);
					params.setProductId(String.valueOf(mIapType));
					switch (mIapType)
					{
						case 1:
							params.setPrice(6);
							params.setProductName("小型尺子礼包");
							params.setProductDesc("获得30个尺子");
							break;

						case 2:
							params.setPrice(18);
							params.setProductName("中型尺子礼包");
							params.setProductDesc("获得90个尺子");
							break;

						case 3:
							params.setPrice(30);
							params.setProductName("大型尺子礼包");
							params.setProductDesc("获得200个尺子");
							break;
					}
					ZeusPlatform.getInstance().pay(mActivity, params, mOnPayListener);
				}
			});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * Decodes an image from the APK assets by path. It returns null when the asset cannot be
	 * opened, and also when BitmapFactory cannot decode the stream.
	 */
	private Bitmap getImageFromAssetsFile(String fileName)
	{
		Bitmap image = null;
		AssetManager am = mActivity.getResources().getAssets();
		try
		{
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return image;
	}

    /**
     * This and each lifecycle method below forward to the platform's Lifecycle hooks. An exception
     * from the SDK is printed rather than thrown back into the activity callback.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
        try
        {
            ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	/**
	 * Must be called from the activity's onCreate before any purchase or ad request. If platform
	 * init throws, the error is only printed and neither listener is installed.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		try {
			initSDK();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    public void onDestroy()
    {
        try
        {
            ZeusPlatform.Lifecycle.onDestroy();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void onNewIntent(Intent intent)
    {
        try
        {
            ZeusPlatform.Lifecycle.onNewIntent(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void onPause()
    {
        try
        {
            ZeusPlatform.Lifecycle.onPause();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        try
        {
            ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void onRestart()
    {
        try
        {
            ZeusPlatform.Lifecycle.onRestart();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void onResume()
    {
        try
        {
            // Notifies the native side of the resume before the platform handles it.
            NativeCallbacks.OnConsole("onResume", "");
            ZeusPlatform.Lifecycle.onResume();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void onStart()
    {
        try
        {
            ZeusPlatform.Lifecycle.onStart();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void onStop()
    {
        try
        {
            ZeusPlatform.Lifecycle.onStop();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the app's versionName from the package manager. It returns "Unknown" when the
     * context or the package manager is null, or when the package lookup fails. GameStart sends
     * the result under the VersionCode key.
     */
    public static String getAppVersionName(Context context)
    {
        String versionName = "Unknown";
        try
        {
            if (context != null)
            {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null)
                {
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null)
                    {
                        versionName = packageInfo.versionName;
                    }
                }
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            LogUtils.e(TAG, "[NameNotFoundException] ", e);
        }
        return versionName;
    }
    /**
     * Platform init comes first; after it the pay listener is built and the ad callback listener
     * is registered.
     */
    private void initSDK()
    {
        ZeusPlatform.getInstance().init(mActivity);
        // Cancel and failure both report the same result code to native, and success reports a
        // different one. Each branch tags the result with the current mIapType.
        mOnPayListener = new OnPayListener()
        {
            @Override
            public void onPayCancel()
            {
                Log.d(TAG, "onPayCancel: ");
                NativeCallbacks.OnIapResult(mIapType, NativeCallbacks.IapResultCode(8));
            }
            @Override
            public void onPayFailed(int code, String errMsg)
            {
                Log.e(TAG, "onPayFailed: code=" + code + ",msg=" + errMsg);
                NativeCallbacks.OnIapResult(mIapType, NativeCallbacks.IapResultCode(8));
            }
            @Override
            public void onPaySuccess(PayOrderInfo orderInfo)
            {
                Log.d(TAG, "onPaySuccess: " + orderInfo);
                // The game is credited through OnIapResult first. After that the platform is told
                // the order was received and marked complete.
                NativeCallbacks.OnIapResult(mIapType, NativeCallbacks.IapResultCode(7));
                ZeusPlatform.getInstance().gameReceivePaySuccess(orderInfo);
                //更新服务器支付完成状态
                ZeusPlatform.getInstance().reportOrderComplete(orderInfo,false);
            }
        };
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener()
        {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String placeName)
            {
                Log.d(TAG,"onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType +",eventType=" + placeName);
                // Only reward callbacks are forwarded. Video and interstitial rewards both reach
                // native under the "Video" key, with the placement name as the value.
                if (adCallbackType == AdCallbackType.ON_REWARD)
                {
                    if (adType == AdType.VIDEO)
                    {
                        NativeCallbacks.OnConsole("Video", placeName);
                    }
                    else if (adType == AdType.INTERSTITIAL)
                    {
                        NativeCallbacks.OnConsole("Video", placeName);
                    }
                }
            }
        });
    }
	/**
	 * Opens the system share chooser with share.jpg from the game's storage path as the image
	 * stream.
	 */
	private void share(String shareText)
	{
		try
		{
			Log.d(TAG, "=======SE_SHARE start====================" + JniProxy.GetStoragePath());

			// The path is concatenated directly, so GetStoragePath must end with a separator for
			// the file to resolve inside that directory.
			Uri imageUri = Uri.fromFile(new File(JniProxy.GetStoragePath() + "share.jpg"));
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			String title = "分享到：";
			Intent chooserIntent = Intent.createChooser(shareIntent, title);
			mActivity.startActivity(chooserIntent);

			Log.d(TAG, "=======SE_SHARE end====================");

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * title is a string resource id. The dialog is built on the UI thread from the input_view
	 * layout, and this object handles both buttons, so onClick reads the typed text back out of
	 * the dialog.
	 */
	public void ShowInputDialog(final int title)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				LayoutInflater inflater = LayoutInflater.from(mActivity);
				final View view = inflater.inflate(R.layout.input_view, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setTitle(title);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setView(view);
				builder.setPositiveButton(R.string.confirm, Racer.this);
				builder.setNegativeButton(R.string.cancel, Racer.this);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
	}

	/**
	 * Posts a short toast to the UI thread, so it can be called from any thread.
	 */
	void ShowToastText(final String text)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Asks the platform for paid orders and sends one CheckPayOK message per order, carrying its
	 * product id. An empty list sends nothing, and a failed query is ignored, so in both cases
	 * native receives no message.
	 */
	public void checkPay(){
		try {
			ZeusPlatform.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
				@Override
				public void onQuerySuccess(List<PayOrderInfo> payOrderInfos) {
					for (PayOrderInfo payOrder : payOrderInfos) {
						NativeCallbacks.OnConsole("CheckPayOK", payOrder.getProductId());
					}
				}
				@Override
				public void onQueryFailed(int errCode, String errMsg) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the store through the platform. When the platform grants the store-visit reward,
	 * native receives an empty "Market" message.
	 */
	public void gotoMarket() {
		try {
			ZeusPlatform.getInstance().gotoMarket(new OnRewardCallback() {
				@Override
				public void onReward(String placeName) {
					//跳转应用商店获得奖励，结果
					Log.d(TAG, "goto market award.");
					NativeCallbacks.OnConsole("Market", "");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the confirm button does anything; cancel just closes the dialog. Input is trimmed
	 * first, so "   " becomes "" and nothing is sent.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			EditText inputText = ((AlertDialog) dialog).findViewById(R.id.editText_prompt);
			String text = inputText.getText().toString().trim();
			if (text.length() > 0)
			{
				// Text confirmed in the SE_EXCHANGE dialog is redeemed as a CD key. Text from the
				// SE_UPDATE_USERNAME dialog goes to native code along with its length.
				if(mRequest == SE_EXCHANGE){
					ZeusPlatform.getInstance().useCdKey(text, new OnUseCdKeyListener() {
						@Override
						public void onSuccess(String text) {
							NativeCallbacks.OnConsole("ExchangeOK", text);
						}

						@Override
						public void onFailed(int errCode, String errMsg) {
							Log.e(TAG, "Failed,code:" + errCode + " ,msg:" + errMsg);
							Toast.makeText(mActivity, "兑换失败：" + errMsg, Toast.LENGTH_SHORT).show();
							NativeCallbacks.OnConsole("ExchangeFailed", errMsg);
						}
					});
				}
				else {
					NativeCallbacks.OnInputText(text, text.length());
				}
			}
		}
	}

	/**
	 * Dispatches a native request and returns true on every path. Each handled case returns from
	 * its finally block, which also discards any exception. The empty cases and unknown codes fall
	 * through to the final return.
	 */
	@Override
	public boolean onGameRequest(int type)
	{
		// Set only by the requests that open the input dialog, so another request made while it is
		// open does not change how its text is routed.
		if (type == SE_EXCHANGE || type == SE_UPDATE_USERNAME) {
			mRequest = type;
		}
		switch (type)
		{
			// Worked example: a second exit request 0.5 s after the first sees mExit == 1 and
			// returns at once. A request made after the 1 s timer has reset mExit starts a new
			// exit.
			case SE_EXIT:
				try
				{
					if(mExit != 0)
					{
						return true;
					}
					mExit = 1;
					mActivity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							ExitGame();
						}
					});
					// Background timer that clears the guard after one second, whether or not the
					// exit went through.
					new Thread(new Runnable()
					{
						public void run()
						{
							try
							{
								Thread.sleep(1000);
								mExit = 0;
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}).start();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				} finally
				{
					return true;
				}
			case SE_MARKET:
                try
                {
					gotoMarket();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                } finally
				{
					return true;
				}

			case SE_HIDE_NATIVE:
				try
                {
                    AresAdSdk.getInstance().closeAd(AdType.NATIVE);
                }
				catch (Exception e)
				{
					e.printStackTrace();
				} finally
				{
					return true;
				}

			case SE_GAME_START:
				try
				{
					GameStart();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				} finally
				{
					return true;
				}

			// These social codes are accepted but do nothing beyond returning true.
			case SE_GOOGLEPLUS:
				break;

			case SE_FACEBOOK:
				break;

			case SE_FACEBOOK_LOGOUT:
				break;

			case SE_FACEBOOK_INVITE:
				break;

			case SE_FACEBOOK_LOGIN:
				break;

			// Opens the shared input dialog with the exchange title. mRequest was already set to
			// SE_EXCHANGE at the top, so the dialog's confirm button routes the text to CD-key
			// redemption.
			case SE_EXCHANGE:
				try
				{
					ShowInputDialog(R.string.exchange);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				} finally
				{
					return true;
				}

			// Opens the same dialog with the rename title; mRequest now routes the confirmed text
			// to OnInputText.
			case SE_UPDATE_USERNAME:
				try
				{
					ShowInputDialog(R.string.rename);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				} finally
				{
					return true;
				}

			case SE_FEEDBACK:
				break;

			// Opens the platform's more-games screen.
			case SE_MOREGAME:
				try
				{
					ZeusPlatform.getInstance().leisureGameSubject();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				} finally
				{
					return true;
				}

			// Hands rating off to JniProxy.
			case SE_RATE:
				try
				{
					JniProxy.RateGame();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				} finally
				{
					return true;
				}
            case SE_DISABLE_AD:
                try
                {
					ZeusPlatform.getInstance().getSwitchState("removead");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    return true;
                }
            // Reports the ad SDK's remove-ads amount to native as a decimal string under
            // DISABLE_AD_COST.
            case SE_DISABLE_AD_COST:
                try
                {
                    NativeCallbacks.OnConsole("DISABLE_AD_COST", String.valueOf(AresAdSdk.getInstance().getNoAdAmount()));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    return true;
                }
            // Reports the ad SDK's pay amount to native as a decimal string under COST_TOTAL.
            case SE_COST_TOTAL:
                try
                {
                    NativeCallbacks.OnConsole("COST_TOTAL", String.valueOf(AresAdSdk.getInstance().getPayAmount()));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    return true;
                }
		}

		// Reached by the empty cases and by any code that has no case.
		return true;
	}
}
