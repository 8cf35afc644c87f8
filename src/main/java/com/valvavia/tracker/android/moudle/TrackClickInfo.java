/*
 * Describes a click or page event: type, button name, page name, page URL and config ID, on top of
 * the device and base fields. The short constructor sets only the type and leaves the event null,
 * while the long one sets the event and the other click fields right after super. toString
 * URL-encodes the button name, page name and page URL, writing an empty value when any of them is
 * null or empty. page_id and config_id have setters, but toString writes neither.
 */
package com.valvavia.tracker.android.moudle;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

public class TrackClickInfo extends TrackDeviceInfo{
    
    /**
     * 事件类型
     */
    private String type;
    
    /**
     * 按钮ID
     */
    private String click_name;
    
    /**
     * 页面ID
     */
    private String page_id;
    
    /**
     * 页面url
     */
    private String pageurl;
    
    /**
     * 配置ID
     */
    private String config_id;
    
    /**
     * 页面名称
     */
    private String page_name;

    /**
     * The other click fields stay null until their setters run. toString turns a null click_name,
     * page_name or pageurl into "".
     */
    public TrackClickInfo(Context context, String type, String gameType, String uid,
            String channelId, String gameCode,
            String sdkVCode, String sdkVer, String pluginVCode,
            String pluginVName) {
        super(context, gameType, uid, channelId, gameCode,sdkVCode,sdkVer,pluginVCode,pluginVName);
        setType(type);
    }
    
    

    /**
     * The argument order is the event and five click fields first, then the nine base arguments.
     */
    public TrackClickInfo(Context context, String event, String type, String click_name,
            String page_name, String pageurl, String config_id,String gameType, String uid, String channelId, String gameCode,String sdkVCode,String sdkVer,String pluginVCode,String pluginVName) {
        super(context, gameType, uid, channelId, gameCode,sdkVCode,sdkVer,pluginVCode,pluginVName);
        this.setEvent(event);
        this.setType(type);
        this.setClick_name(click_name);
        this.setPage_name(page_name);
        this.setPageurl(pageurl);
        this.setConfig_id(config_id);
    }

    public String getClick_name() {
        return click_name;
    }

    public String getConfig_id() {
        return config_id;
    }

    public String getPage_id() {
        return page_id;
    }

    public String getPage_name() {
        return page_name;
    }

    public String getPageurl() {
        return pageurl;
    }

    public String getType() {
        return type;
    }

    public void setClick_name(String click_name) {
        this.click_name = click_name;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    public void setType(String type) {
        this.type = type;
    }
    

    @Override
    public String toString() {
        Params params = new Params();
        params.put("uid", getUid());
        params.put("event", getEvent());
        // The empty check runs before encoding. For example, "Start Game" is written as
        // "Start+Game", and null is written as "".
        params.put("click_name", TextUtils.isEmpty(getClick_name()) ? "" : URLEncoder.encode(getClick_name()));
        // type is written as given, possibly null, without encoding.
        params.put("type", getType());
        params.put("page_name", TextUtils.isEmpty(getPage_name()) ? "" : URLEncoder.encode(getPage_name()));
        params.put("channel_id", getChannel_id());
        params.put("game_code", getGame_code());
        params.put("game_type", getGame_type());
        params.put("app_package", getApp_package());
        params.put("app_v_code", getApp_v_code());
        params.put("app_v_name", getApp_v_name());
        params.put("dev_id", getDev_id());
        params.put("dev_type", getDev_type());
        params.put("mobile_type", getMobile_type());
        params.put("net_type", getNet_type());
        params.put("sdk_ver", getSdk_ver());
        params.put("sdk_v_code", getSdk_v_code());
        // The page URL follows the same rule as the names above: "" when null or empty, otherwise
        // URL-encoded.
        params.put("pageurl", TextUtils.isEmpty(getPageurl()) ? "" : URLEncoder.encode(getPageurl()));
        params.put("plugin_v_code", getPlugin_v_code());
        params.put("plugin_v_name", getPlugin_v_name());
        params.put("send_time", getSend_time());
        return params.toString();
    }

    
}
