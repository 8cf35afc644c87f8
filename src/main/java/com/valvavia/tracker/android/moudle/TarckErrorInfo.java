/*
 * Builds an error report on top of the device and base tracking fields, adding an error code, page
 * URL, module and error type that callers set after construction. Both constructors set the event
 * to the constant "7". They differ only in whether the IMEI is read from the device or passed in.
 * toString writes selected fields into Params text, URL-encoding the page URL and writing an empty
 * value when it is null or empty.
 */
package com.valvavia.tracker.android.moudle;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * The four error fields start as null, and callers fill them with the setters before calling
 * toString.
 */
public class TarckErrorInfo extends TrackDeviceInfo{
    
    /**
     * 错误code
     */
    private String errcode;
    
    /**
     * 页面url
     */
    private String pageurl;
    
    /**
     * 模块名
     */
    private String module;
    
    /**
     * 错误类型
     */
    private String err_type;

    public String getErr_type() {
        return err_type;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getModule() {
        return module;
    }

    public String getPageurl() {
        return pageurl;
    }

    public void setErr_type(String err_type) {
        this.err_type = err_type;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    public TarckErrorInfo(Context context, String gameType, String uid, String channelId, String gameCode,
            String sdkVCode, String sdkVer, String pluginVCode, String pluginVName) {
        super(context, gameType, uid, channelId, gameCode,sdkVCode,sdkVer,pluginVCode,pluginVName);
        // The event is set after super returns, replacing the null that the base constructor
        // leaves.
        setEvent("7");
    }
    
    
    public TarckErrorInfo(Context context, String imei, String gameType, String uid,
            String channelId, String gameCode,
            String sdkVCode, String sdkVer, String pluginVCode,
            String pluginVName) {
        super(context, imei, gameType, uid, channelId, gameCode,sdkVCode,sdkVer,pluginVCode,pluginVName);
        // Sets the same constant event as the other constructor.
        setEvent("7");
    }

    
    
    @Override
    public String toString() {
        // Only these keys are written. Device fields that TrackDeviceInfo.toString includes, such
        // as sys_v, dev_brand and imei, are left out here.
        Params params = new Params();
        params.put("uid", getUid());
        params.put("event", getEvent());
        params.put("errcode", getErrcode());
        params.put("module", getModule());
        params.put("err_type", getErr_type());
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
        // isEmpty covers both null and "", so URLEncoder never receives null. For example, "a b/c"
        // becomes "a+b%2Fc".
        params.put("pageurl", TextUtils.isEmpty(getPageurl()) ? "" : URLEncoder.encode(getPageurl()));
        params.put("plugin_v_code", getPlugin_v_code());
        params.put("plugin_v_name", getPlugin_v_name());
        // This is the time captured when the base constructor ran, not the time of serialization.
        params.put("send_time", getSend_time());
        return params.toString();
    }
    

}
