/*
 * Holds one page-load report: the device and app fields inherited from TrackDeviceInfo, plus
 * action_id, type and pageurl, which the setters fill after construction. toString reads every
 * field at call time and flattens them in a fixed order through Params into the key=value text
 * that is uploaded. Any field still unset comes out as an empty value.
 */
package com.valvavia.tracker.android.moudle;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * Web page load report. Tracker sets action_id, type, pageurl and imei after construction.
 */
public class TrackWebViewLoadInfo extends TrackDeviceInfo{
    
    /**
     * 行为ID
     */
    private String action_id;
    
    /**
     * 类型
     */
    private String type;
    
    /**
     * 页面url
     */
    private String pageurl;

    public TrackWebViewLoadInfo(Context context, String gameType, String uid, String channelId,
            String gameCode, String sdkVCode, String sdkVer, String pluginVCode,
            String pluginVName) {
        super(context, gameType, uid, channelId, gameCode,sdkVCode,sdkVer,pluginVCode,pluginVName);
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    @Override
    public String toString() {
        Params params = new Params();
        params.put("uid", getUid());
        params.put("event", getEvent());
        params.put("action_id", action_id);
        params.put("type", type);
        params.put("pageurl", TextUtils.isEmpty(pageurl) ? "" : URLEncoder.encode(pageurl));
        params.put("imei", getImei());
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
        params.put("plugin_v_code", getPlugin_v_code());
        params.put("plugin_v_name", getPlugin_v_name());
        params.put("send_time", getSend_time());
        return params.toString();
    }

}
