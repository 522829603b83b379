// Stand-in for the vivo ad SDK's ad core, which fetches ads from vivo's ad servers and draws them. Here a
// load answers on the main thread with a plain ad, or with an error when the SDK was not started or the
// position id is empty. The plain ad view is an ad face, whose click is the ad click, with a close button;
// full-screen kinds put it up in a Dialog.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;

public abstract class PlainAd {

    protected final Activity activity;
    protected final String posId;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;

    protected PlainAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    protected void request() {
        handler.post(() -> {
            if (TextUtils.isEmpty(VivoAdManager.getInstance().getAppId())) {
                onError(40001, "ad sdk not started");
            } else if (TextUtils.isEmpty(posId)) {
                onError(40002, "position id is empty");
            } else {
                onLoaded();
            }
        });
    }

    protected abstract void onLoaded();

    protected abstract void onError(int code, String msg);

    protected void onClick() {
    }

    protected void onClose() {
    }

    /** The plain ad view: child 0 is the ad face, child 1 the close button. */
    protected View createAdView(String text) {
        FrameLayout root = new FrameLayout(activity);
        TextView face = new TextView(activity);
        face.setText(text);
        face.setGravity(Gravity.CENTER);
        face.setBackgroundColor(0xFFFFE082);
        face.setOnClickListener(v -> onClick());
        root.addView(face, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setContentDescription("close");
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x99000000);
        close.setBackground(circle);
        close.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            onClose();
        });
        int size = (int) (24 * activity.getResources().getDisplayMetrics().density);
        root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return root;
    }

    protected void showDialog(Activity host, String text) {
        dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(createAdView(text));
        dialog.show();
    }

    /** Drops pending answers and timers and takes a shown dialog down, without callbacks. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
