/*
 * Shows a user-center panel. Support contacts, the user id, the app version, and links to the user
 * agreement and privacy policy are filled into a layout looked up by name. onCreate inflates the
 * layout and sets it as content. That triggers onContentChanged, which sizes the window from the
 * screen and orientation. Clickable parts use the span classes in this package, and each span gets
 * this dialog so it can reach the stored activity. The config flag "kefu" decides whether the QQ
 * rows and the channel name appear.
 */
package com.zeus.core.usercenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.ui.dialog.BaseDialog;
import com.zeus.core.utils.AppUtils;

/**
 * 用户中心窗口
 */
public class UserCenterDialog extends BaseDialog {
    /**
     * Read by the agreement and privacy spans to open their screens; it falls back to the
     * platform's current activity when the context passed in is not an Activity.
     */
    Activity activity;

    public UserCenterDialog(Context context, boolean landscape) {
        super(context, landscape);
        activity = context instanceof Activity ? (Activity) context : ZeusPlatform.getInstance().getActivity();
    }

    /**
     * Dialog receives this callback after setContentView in onCreate, so the window size is set
     * once the content exists. Portrait uses 95% of the screen width with height 17/19 of that;
     * for example 1080 gives 1026 by 17442/19 = 918. Landscape uses 80% of the screen height with
     * width 19/17 of that; for example 1080 gives 864 by 16416/17 = 965 after truncation.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (!mLandscape) {
                lp.width = (int) ((mContext.getResources().getDisplayMetrics().widthPixels) * 0.95);
                lp.height = lp.width * 17 / 19;
            } else {
                lp.height = (int) ((mContext.getResources().getDisplayMetrics().heightPixels) * 0.8);
                lp.width = lp.height * 19 / 17;
            }
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout viewGroup = (LinearLayout) LayoutInflater.from(mContext).inflate(
                mContext.getResources().getIdentifier(
                        "zeus_dialog_user_center",
                        "layout",
                        mContext.getPackageName()),
                null, false);
        setContentView(viewGroup);
        // This flag gates both QQ rows and the channel-name suffix on the id line. It does not
        // affect the phone, email, version or policy rows.
        boolean isShowKefu = ZeusConfig.getInstance().getBoolean("kefu");

        TextView qqGroup = viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_qq_group",
                "id",
                mContext.getPackageName()));
        // Without LinkMovementMethod the ClickableSpan would never receive taps. The transparent
        // highlight stops a colored box from flashing behind the link when it is pressed.
        qqGroup.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        qqGroup.setMovementMethod(LinkMovementMethod.getInstance());
        qqGroup.setVisibility(View.VISIBLE);
        String qqGroupNumber = ZeusConfig.getInstance().getString("qqgroup_number");
        // The row is hidden when the group number is missing or empty, or when "kefu" is false.
        if (!TextUtils.isEmpty(qqGroupNumber) && isShowKefu) {
            String qqGroupText = "QQ群：" + qqGroupNumber;
            // The number follows the fixed prefix, so this is the prefix length and the span covers
            // exactly the number.
            int start = qqGroupText.indexOf(qqGroupNumber);
            SpannableStringBuilder spannableQqGroup = new SpannableStringBuilder(qqGroupText);
            spannableQqGroup.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), start, start + qqGroupNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableQqGroup.setSpan(new QqGroupSpan(this), start, start + qqGroupNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            qqGroup.setText(spannableQqGroup);
        } else {
            qqGroup.setVisibility(View.GONE);
        }

        TextView kefuQq = viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_qq_kefu",
                "id",
                mContext.getPackageName()));
        kefuQq.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        kefuQq.setMovementMethod(LinkMovementMethod.getInstance());
        kefuQq.setVisibility(View.VISIBLE);
        String kefuQqNumber = ZeusConfig.getInstance().getString("kefuqq");
        if (!TextUtils.isEmpty(kefuQqNumber) && isShowKefu) {
            String qq = "客服QQ：" + kefuQqNumber;
            // The prefix here is five characters, so start is 5 and both spans cover exactly the
            // QQ number.
            int start = qq.indexOf(kefuQqNumber);
            SpannableStringBuilder spannableQq = new SpannableStringBuilder(qq);
            spannableQq.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), start, start + kefuQqNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableQq.setSpan(new SkipQqChatSpan(this, kefuQqNumber), start, start + kefuQqNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            kefuQq.setText(spannableQq);
        } else {
            kefuQq.setVisibility(View.GONE);
        }

        TextView kefuPhone = viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_phone_kefu",
                "id",
                mContext.getPackageName()));
        kefuPhone.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        kefuPhone.setMovementMethod(LinkMovementMethod.getInstance());
        kefuPhone.setVisibility(View.VISIBLE);
        String phoneNumber = "012345678901";
        if (!TextUtils.isEmpty(phoneNumber)) {
            SpannableStringBuilder spannablePhone = new SpannableStringBuilder("客服电话：" + phoneNumber);
            // The offsets are hard-coded: the prefix is 5 characters and the number literal is 12,
            // so 5 to 17 covers the number and ends at the string's end. A number of another
            // length needs new offsets, because an end past the text length makes setSpan throw.
            spannablePhone.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), 5, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannablePhone.setSpan(new CallPhoneSpan(this), 5, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            kefuPhone.setText(spannablePhone);
        } else {
            kefuPhone.setVisibility(View.GONE);
        }

        TextView kefuEmail = viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_email_kefu",
                "id",
                mContext.getPackageName()));
        kefuEmail.setText("客服邮箱：service@mail.example");

        TextView id = viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_id",
                "id",
                mContext.getPackageName()));
        String userId = ZeusSDK.getInstance().getUserId();
        // String concatenation turns a null user id into the text "null" rather than failing. The
        // channel name is appended in parentheses only when "kefu" is true.
        id.setText("id：" + userId + (isShowKefu ? "(" + ZeusSDK.getInstance().getChannelName() + ")" : ""));
        TextView version = viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_version",
                "id",
                mContext.getPackageName()));
        version.setText("ver：" + AppUtils.getAppVersionName(getContext()));

        TextView policyUser = viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_policy_user",
                "id",
                mContext.getPackageName()));
        policyUser.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        policyUser.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableUserPolicy = new SpannableStringBuilder("用户协议");
        // Both policy texts are four characters long, so 0 to 4 makes the whole text the link;
        // changing the text means changing these offsets.
        spannableUserPolicy.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableUserPolicy.setSpan(new UserProtocolSpan(this), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyUser.setText(spannableUserPolicy);

        TextView policyPrivacy = viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_policy",
                "id",
                mContext.getPackageName()));
        policyPrivacy.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        policyPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannablePrivacyPolicy = new SpannableStringBuilder("隐私政策");
        spannablePrivacyPolicy.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePrivacyPolicy.setSpan(new PrivacyPolicySpan(this), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyPrivacy.setText(spannablePrivacyPolicy);

        ImageView close = viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_close",
                "id",
                mContext.getPackageName()));
        // The close icon is the dialog's only built-in dismiss control; cancelability otherwise
        // follows BaseDialog.
        close.setOnClickListener(new CloseClickListener(this));
    }
}
