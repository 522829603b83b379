/*
 * Holds one native ad's material: icon, logo as bitmap, URL or text, main image, title,
 * description, button text and material kind. The ad source fills it through setters and a
 * renderer reads it, while the attached OnNativeAdListener carries the rendered view back on show
 * and click. Every field starts null and no setter validates its value, so readers must handle any
 * field being absent. toString prints the text fields and kind, leaving out the logo bitmap and
 * the listener.
 */
package com.zeus.sdk.ad.module;

import android.graphics.Bitmap;
import android.view.View;

import com.zeus.sdk.ad.base.NativeType;

/**
 * 原生广告数据，由接收方自行渲染；渲染出的视图通过 OnNativeAdListener 交回以上报展示和点击
 */
public class NativeAdData {

    private String mAdIconUrl;
    /**
     * Logo given as a ready bitmap rather than a URL; toString leaves it out.
     */
    private Bitmap mAdLogoBitmap;
    private String mAdLogoUrl;
    private String mAdLogoText;
    private String mAdImgUrl;
    private String mAdTitle;
    private String mAdDesc;
    private String mAdClickBtnText;
    /**
     * Null until set, so a reader cannot assume IMAGE, TEXT_IMAGE or NONE.
     */
    private NativeType mAdType;
    /**
     * Null until set; the getter returns it as is, so a renderer must check before calling it.
     */
    private OnNativeAdListener mOnNativeAdListener;

    /**
     * Getters and setters below store and return each value unchanged, with no checks or copies.
     */
    public String getAdIconUrl() {
        return mAdIconUrl;
    }

    public void setAdIconUrl(String adIconUrl) {
        mAdIconUrl = adIconUrl;
    }

    public Bitmap getAdLogoBitmap() {
        return mAdLogoBitmap;
    }

    public void setAdLogoBitmap(Bitmap adLogoBitmap) {
        mAdLogoBitmap = adLogoBitmap;
    }

    public String getAdLogoUrl() {
        return mAdLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        mAdLogoUrl = adLogoUrl;
    }

    public String getAdLogoText() {
        return mAdLogoText;
    }

    public void setAdLogoText(String adLogoText) {
        mAdLogoText = adLogoText;
    }

    public String getAdImgUrl() {
        return mAdImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        mAdImgUrl = adImgUrl;
    }

    public String getAdTitle() {
        return mAdTitle;
    }

    public void setAdTitle(String adTitle) {
        mAdTitle = adTitle;
    }

    public String getAdDesc() {
        return mAdDesc;
    }

    public void setAdDesc(String adDesc) {
        mAdDesc = adDesc;
    }

    public String getAdClickBtnText() {
        return mAdClickBtnText;
    }

    public void setAdClickBtnText(String adClickBtnText) {
        mAdClickBtnText = adClickBtnText;
    }

    public NativeType getAdType() {
        return mAdType;
    }

    public void setAdType(NativeType adType) {
        mAdType = adType;
    }

    public OnNativeAdListener getOnNativeAdListener() {
        return mOnNativeAdListener;
    }

    public void setOnNativeAdListener(OnNativeAdListener onNativeAdListener) {
        mOnNativeAdListener = onNativeAdListener;
    }

    @Override
    public String toString() {
        // String concatenation prints absent fields as "null", e.g. adIconUrl=null when no icon
        // was set.
        return "NativeAdData{adIconUrl=" + mAdIconUrl + ",adLogoUrl=" + mAdLogoUrl
                + ",adLogoText=" + mAdLogoText + ",adImgUrl=" + mAdImgUrl + ",adTitle=" + mAdTitle
                + ",adDesc=" + mAdDesc + ",adClickBtnText=" + mAdClickBtnText + ",adType=" + mAdType + "}";
    }

    /**
     * 接收方展示或点击自己渲染的视图时调用
     */
    public interface OnNativeAdListener {
        void onAdShow(View view);

        /**
         * Passes the same rendered view, so the click is tied to the view that was shown.
         */
        void onAdClick(View view);
    }
}
