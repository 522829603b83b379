package com.zeus.core.usercenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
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
     * Falls back to the platform activity so the protocol and privacy pages get an Activity even
     * when the context is not one.
     */
    Activity activity;

    public UserCenterDialog(Context context, boolean landscape) {
        super(context, landscape);
        activity = context instanceof Activity ? (Activity) context : ZeusPlatform.getInstance().getActivity();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (!mLandscape) {
                // Portrait is 95% of screen width with height at a 19:17 ratio, e.g. width 1080
                // gives 1026 by 918.
                lp.width = (int) ((mContext.getResources().getDisplayMetrics().widthPixels) * 0.95);
                lp.height = lp.width * 17 / 19;
            } else {
                // Landscape is 80% of screen height with width at a 19:17 ratio, e.g. height 1080
                // gives 864 high by 965 wide.
                lp.height = (int) ((mContext.getResources().getDisplayMetrics().heightPixels) * 0.8);
                lp.width = lp.height * 19 / 17;
            }
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name at runtime, so a missing resource yields id 0
        // and a null view, failing at the first use.
        LinearLayout viewGroup = (LinearLayout) LayoutInflater.from(mContext).inflate(
                mContext.getResources().getIdentifier(
                        "zeus_dialog_user_center",
                        "layout",
                        mContext.getPackageName()),
                null, false);
        setContentView(viewGroup);
        // The "kefu" flag gates both QQ rows and the channel name after the user id.
        boolean isShowKefu = ZeusConfig.getInstance().getBoolean("kefu");

        TextView qqGroup = (TextView) viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_qq_group",
                "id",
                mContext.getPackageName()));
        // A transparent highlight stops the link from showing a colored background while pressed.
        qqGroup.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        qqGroup.setMovementMethod(LinkMovementMethod.getInstance());
        qqGroup.setVisibility(View.VISIBLE);
        String qqGroupKey = ZeusConfig.getInstance().getString("qqgroup_number");
        if (!TextUtils.isEmpty(qqGroupKey) && isShowKefu) {
            String qqNnGroupText = "QQ群：" + qqGroupKey;
            // The key follows the fixed prefix, so this is the prefix length and the span covers
            // exactly the key; flag 17 is SPAN_EXCLUSIVE_EXCLUSIVE.
            int number = qqNnGroupText.indexOf(qqGroupKey);
            SpannableStringBuilder spannableQqGroup = new SpannableStringBuilder(qqNnGroupText);
            spannableQqGroup.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), number, number + qqGroupKey.length(), 17);
            spannableQqGroup.setSpan(new QqGroupSpan(this), number, number + qqGroupKey.length(), 17);
            qqGroup.setText(spannableQqGroup);
        } else {
            qqGroup.setVisibility(View.GONE);
        }

        TextView skinQq = (TextView) viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_qq_kefu",
                "id",
                mContext.getPackageName()));
        skinQq.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        skinQq.setMovementMethod(LinkMovementMethod.getInstance());
        skinQq.setVisibility(View.VISIBLE);
        // Despite the name, this holds the customer service QQ number.
        String qqNnGroupText = ZeusConfig.getInstance().getString("kefuqq");
        if (!TextUtils.isEmpty(qqNnGroupText) && isShowKefu) {
            String qq = "客服QQ：" + qqNnGroupText;
            int number = qq.indexOf(qqNnGroupText);
            SpannableStringBuilder spannableQq = new SpannableStringBuilder(qq);
            spannableQq.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), number, number + qqNnGroupText.length(), 17);
            spannableQq.setSpan(new SkipQqChatSpan(this, qqNnGroupText), number, number + qqNnGroupText.length(), 17);
            skinQq.setText(spannableQq);
        } else {
            skinQq.setVisibility(View.GONE);
        }

        TextView skinPhone = (TextView) viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_phone_kefu",
                "id",
                mContext.getPackageName()));
        skinPhone.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        skinPhone.setMovementMethod(LinkMovementMethod.getInstance());
        skinPhone.setVisibility(View.VISIBLE);
        String phoneNun = "012345678901";
        if (!TextUtils.isEmpty(phoneNun)) {
            SpannableStringBuilder spannablePhone = new SpannableStringBuilder("客服电话：" + phoneNun);
            // Offsets 5 to 17 assume the five-character prefix and a twelve-digit number; changing
            // the number's length requires changing both offsets.
            spannablePhone.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), 5, 17, 17);
            spannablePhone.setSpan(new CallPhoneSpan(this), 5, 17, 17);
            skinPhone.setText(spannablePhone);
        } else {
            skinPhone.setVisibility(View.GONE);
        }

        TextView skinEmail = (TextView) viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_email_kefu",
                "id",
                mContext.getPackageName()));
        skinEmail.setText("客服邮箱：service@mail.example");

        TextView id = (TextView) viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_id",
                "id",
                mContext.getPackageName()));
        String userId = ZeusSDK.getInstance().getUserId();
        // The channel name is appended in parentheses only when "kefu" is on, e.g. "id：123(name)".
        id.setText("id：" + userId + (isShowKefu ? "(" + ZeusSDK.getInstance().getChannelName() + ")" : ""));
        TextView version = (TextView) viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_version",
                "id",
                mContext.getPackageName()));
        version.setText("ver：" + AppUtils.getAppVersionName(getContext()));

        TextView policeUser = (TextView) viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_policy_user",
                "id",
                mContext.getPackageName()));
        policeUser.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        policeUser.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableUserPolice = new SpannableStringBuilder("用户协议");
        // Offsets 0 to 4 cover the whole four-character label; changing the label text requires
        // changing the offsets.
        spannableUserPolice.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), 0, 4, 17);
        spannableUserPolice.setSpan(new UserProtocolSpan(this), 0, 4, 17);
        policeUser.setText(spannableUserPolice);

        TextView policePrivacy = (TextView) viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_policy",
                "id",
                mContext.getPackageName()));
        policePrivacy.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        policePrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannablePrivacyPolice = new SpannableStringBuilder("隐私政策");
        spannablePrivacyPolice.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), 0, 4, 17);
        spannablePrivacyPolice.setSpan(new PrivacyPolicySpan(this), 0, 4, 17);
        policePrivacy.setText(spannablePrivacyPolice);

        ImageView close = (ImageView) viewGroup.findViewById(mContext.getResources().getIdentifier(
                "zeus_dialog_user_center_close",
                "id",
                mContext.getPackageName()));
        close.setOnClickListener(new CloseClickListener(this));
    }
}
