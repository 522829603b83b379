/*
 * Builds a centered modal dialog from the values collected on its nested Builder; its optional
 * title, message, web page, confirm and cancel buttons and close icon are each shown or hidden
 * according to those values. build() passes the Builder to the private constructor, which copies
 * every value and inflates a layout looked up by name in the host package. The constructor then
 * sizes the content from the screen and orientation, and only after that calls initView to fill
 * and wire the views. Button clicks go to listener objects built with this dialog, and the dialog
 * keeps the three listeners and the dismiss flag.
 */
package com.zeus.core.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class ZeusDefaultDialog extends BaseDialog {

    private CharSequence title;
    private CharSequence message;
    private String url;
    private CharSequence confirmButtonText;
    /**
     * This flag and the three listeners below are package-private, unlike the other fields, so
     * classes in this package that hold the dialog can read them; the two-argument
     * setConfirmButton always sets the flag to true.
     */
    boolean confirmButtonDismissDialog;
    private CharSequence cancelButtonText;
    DialogInterface.OnClickListener confirmClickListener;
    DialogInterface.OnClickListener cancelClickListener;
    DialogInterface.OnClickListener closeClickListener;
    /**
     * The Builder's field defaults to false, so the close icon stays hidden unless
     * isShowClose(true) was called.
     */
    private boolean isShowClose;

    private ZeusDefaultDialog(Context context, Builder builder) {
        // The landscape flag comes from the context's orientation at construction time only, so
        // the size chosen below is fixed for this dialog even if the screen rotates later.
        super(context, context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Builder.cancelable defaults to false, so the dialog is not cancelable unless
        // setCancelable(true) was called on the Builder.
        setCancelable(builder.cancelable);

        this.title = builder.title;
        this.message = builder.message;
        this.url = builder.url;
        this.confirmButtonText = builder.confirmButtonText;
        this.confirmButtonDismissDialog = builder.confirmButtonDismissDialog;
        this.cancelButtonText = builder.cancelButtonText;
        this.confirmClickListener = builder.confirmClickListener;
        this.cancelClickListener = builder.cancelClickListener;
        this.closeClickListener = builder.closeClickListener;
        this.isShowClose = builder.isShowClose;
        // The layout is resolved by name in the app's own package at runtime. getIdentifier
        // returns 0 for a missing name, and inflating id 0 throws, so the host app must contain a
        // layout with exactly this name.
        View contentView = View.inflate(context, context.getResources().getIdentifier(
                "zeus_dialog_default",
                "layout",
                context.getPackageName()), null);
        int width;
        int height;
        // The dialog keeps a fixed aspect ratio. Portrait uses 90% of the screen width with a
        // height of 21/20 of that. Landscape uses 80% of the screen height with a width of 23/21
        // of that. Example: a portrait width of 1080 gives 972 by 972*21/20 = 1020 after integer
        // division. A landscape height of 1080 gives 864 by 19872/21 = 946. Multiplying before
        // dividing leaves truncation to the last step.
        if (!this.mLandscape) {
            width = (int) (this.mContext.getResources().getDisplayMetrics().widthPixels * 0.9D);
            height = width * 21 / 20;
        } else {
            height = (int) (this.mContext.getResources().getDisplayMetrics().heightPixels * 0.8D);
            width = height * 23 / 21;
        }
        // The content view must be attached before initView, because findViewById searches the
        // dialog window's views; calling it earlier would return null for every id and fail on the
        // first setVisibility.
        addContentView(contentView, new ViewGroup.LayoutParams(width, height));
        initView(context);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrsWindow = window.getAttributes();
            if (attrsWindow != null) {
                // With the window set to wrap content, it takes the explicit pixel size given to
                // the content view above and sits centered on screen.
                attrsWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attrsWindow.width = WindowManager.LayoutParams.WRAP_CONTENT;
                attrsWindow.gravity = Gravity.CENTER;
                window.setAttributes(attrsWindow);
            }
        }
    }

    /**
     * Each text part is hidden (GONE) when its value is null or empty and otherwise shown with
     * that value. Views are found by resource name, so a missing id gives null here and fails on
     * first use. Click listeners are attached to confirm, cancel and close even when those views
     * are hidden.
     */
    private void initView(Context context) {
        TextView titleTxv = this.findViewById(context.getResources().getIdentifier(
                "zeus_dialog_default_title",
                "id",
                context.getPackageName()));
        if (TextUtils.isEmpty(title)) {
            titleTxv.setVisibility(View.GONE);
        } else {
            titleTxv.setVisibility(View.VISIBLE);
            titleTxv.setText(title);
        }

        TextView contentTxv = this.findViewById(context.getResources().getIdentifier(
                "zeus_dialog_default_content",
                "id",
                context.getPackageName()));
        if (TextUtils.isEmpty(message)) {
            contentTxv.setVisibility(View.GONE);
        } else {
            contentTxv.setVisibility(View.VISIBLE);
            contentTxv.setText(message);
        }

        WebView webView = this.findViewById(context.getResources().getIdentifier(
                "zeus_dialog_default_web",
                "id",
                context.getPackageName()));
        // These settings are applied before any loadUrl below, so they are already in force for
        // the first page. The plain WebViewClient keeps link navigation inside this WebView rather
        // than handing it to another app.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 禁用网页加载文件
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // Both file-URL access setters exist only from API 16, which is why they sit behind this
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setGeolocationEnabled(false);
        webSettings.setAllowContentAccess(false);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // A null or empty url hides the WebView and skips loading entirely, so no request is made.
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }

        TextView confirm = findViewById(context.getResources().getIdentifier(
                "zeus_dialog_default_btn_confirm",
                "id",
                context.getPackageName()));
        if (TextUtils.isEmpty(confirmButtonText)) {
            confirm.setVisibility(View.GONE);
        } else {
            confirm.setVisibility(View.VISIBLE);
            confirm.setText(confirmButtonText);
        }
        confirm.setOnClickListener(new ConfirmClickListener(this));

        TextView cancel = findViewById(context.getResources().getIdentifier(
                "zeus_dialog_default_btn_cancel",
                "id",
                context.getPackageName()));
        if (TextUtils.isEmpty(cancelButtonText)) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(cancelButtonText);
        }
        cancel.setOnClickListener(new CancelClickListener(this));

        ImageView close = findViewById(context.getResources().getIdentifier(
                "zeus_dialog_default_close",
                "id",
                context.getPackageName()));
        close.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Every Builder field starts at its Java default (null or false), so any part left unset ends
     * up hidden in initView. Each call to build() creates a new dialog from the values current at
     * that moment.
     */
    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private String url;
        private CharSequence confirmButtonText;
        private boolean confirmButtonDismissDialog;
        private CharSequence cancelButtonText;
        private DialogInterface.OnClickListener confirmClickListener;
        private DialogInterface.OnClickListener cancelClickListener;
        private DialogInterface.OnClickListener closeClickListener;
        private boolean cancelable;
        private boolean isShowClose;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCloseButtonListener(DialogInterface.OnClickListener closeClickListener) {
            this.closeClickListener = closeClickListener;
            return this;
        }

        public Builder isShowClose(boolean isShowClose) {
            this.isShowClose = isShowClose;
            return this;
        }

        public Builder setConfirmButton(final CharSequence confirmButtonText, final DialogInterface.OnClickListener clickListener) {
            return this.setConfirmButton(confirmButtonText, true, clickListener);
        }

        /**
         * Calling this again replaces the text, the dismiss flag and the listener together; an
         * empty text keeps the button hidden even with a listener set.
         */
        public Builder setConfirmButton(final CharSequence confirmButtonText, final boolean confirmButtonDismissDialog, final DialogInterface.OnClickListener clickListener) {
            this.confirmButtonText = confirmButtonText;
            this.confirmButtonDismissDialog = confirmButtonDismissDialog;
            this.confirmClickListener = clickListener;
            return this;
        }

        public Builder setCancelButton(final CharSequence cancelButtonText, final DialogInterface.OnClickListener clickListener) {
            this.cancelButtonText = cancelButtonText;
            this.cancelClickListener = clickListener;
            return this;
        }

        public ZeusDefaultDialog build() {
            return new ZeusDefaultDialog(context, this);
        }
    }
}
