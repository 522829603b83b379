/*
 * Mutable holder for one ad event: the event kind, the ad platform and position ID, and a second
 * platform and position pair, filled through setters. ZeusAnalytics.adEvent passes it on to
 * ReyunAnalytics.
 */
package com.zeus.analytics.entity;

/**
 * 广告事件
 */
public class AdEvent {

    private AdEventType adEvent;
    private String adPlatform;
    private String posId;
    private String extraAdPlat;
    private String extraAdPosId;

    public AdEventType getAdEvent() {
        return adEvent;
    }

    public void setAdEvent(AdEventType adEvent) {
        this.adEvent = adEvent;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getExtraAdPlat() {
        return extraAdPlat;
    }

    public void setExtraAdPlat(String extraAdPlat) {
        this.extraAdPlat = extraAdPlat;
    }

    public String getExtraAdPosId() {
        return extraAdPosId;
    }

    public void setExtraAdPosId(String extraAdPosId) {
        this.extraAdPosId = extraAdPosId;
    }

    /**
     * Event kinds stored in adEvent. No default is set, so an AdEvent built without setAdEvent
     * holds null.
     */
    public enum AdEventType {
        REQUEST, READY, ERROR, SHOW, CLICK, CLOSE
    }
}
