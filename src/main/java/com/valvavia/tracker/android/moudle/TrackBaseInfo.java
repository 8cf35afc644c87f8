/*
 * Holds the fields every tracking record shares: user, event, channel, game, and SDK and plugin
 * versions, plus the app package, app version and a send time read at construction. The single
 * constructor copies the caller's values through the setters and queries DeviceUtil and TimeUtils
 * once, so those values are snapshots taken when the record is built. Subclasses add device and
 * event-specific fields and choose which of these go into their own toString. The event is left
 * null here for subclasses or callers to set.
 */
package com.valvavia.tracker.android.moudle;

import android.content.Context;

import com.valvavia.utils.android.DeviceUtil;
import com.valvavia.utils.android.TimeUtils;

/**
 * There is no no-arg constructor, so every subclass must call super with the context and all eight
 * string arguments.
 */
public class TrackBaseInfo {
    
    /**
     * 用户ID
     */
    private String uid;
    
    /**
     * 事件ID
     */
    private String event;
    
    /**
     * 渠道ID
     */
    private String channel_id;
    
    /**
     * 游戏ID
     */
    private String game_code;
    
    /**
     * 游戏类型(1.单机游戏 2.网络游戏 3.app游戏)
     */
    private String game_type = "3";
    
    /**
     * APP包名
     */
    private String app_package;
    
    /**
     * APP内bundle版本号
     */
    private String app_v_code;
    
    /**
     * APP内bundle版本号名称
     */
    private String app_v_name;
    
    /**
     * sdk的版本名称
     */
    private String sdk_ver;
    
    /**
     * sdk的版本号
     */
    private String sdk_v_code;
    
    /**
     * 手游的版本号
     */
    private String plugin_v_code;
    
    /**
     * 手游的版本名称
     */
    private String plugin_v_name;
    
    /**
     * 发送的时间戳
     */
    private String send_time;
    
    
    /**
     * 功能描述：包名、APP版本和发送时间从设备读取
     * @param context
     * @param gameType 游戏类型(1.单机游戏 2.网络游戏 3.app游戏)
     * @param uid 用户ID
     * @param channelId 渠道ID
     * @param gameCode 游戏ID
     * @param sdkVCode sdk的版本号
     * @param sdkVer sdk的版本名称
     * @param pluginVCode 手游的版本号
     * @param pluginVName 手游的版本名称
     */
    public TrackBaseInfo(Context context, String gameType, String uid, String channelId, String gameCode,String sdkVCode,String sdkVer,String pluginVCode,String pluginVName) {
        this.setUid(uid);
        this.setChannel_id(channelId);
        this.setGame_code(gameCode);
        this.setGame_type(gameType);
        // Package name and app version are read from the context, not taken from the caller.
        this.setApp_package(DeviceUtil.getPackageName(context));
        // The version code is appended to "" so it is stored as text whatever type DeviceUtil
        // returns.
        this.setApp_v_code(DeviceUtil.getVersionCode(context) + "");
        this.setApp_v_name(DeviceUtil.getVersionName(context));
        this.setSdk_ver(sdkVer);
        this.setSdk_v_code(sdkVCode);
        this.setPlugin_v_code(pluginVCode);        
        this.setPlugin_v_name(pluginVName);
        // The time is taken once, here. Later toString calls reuse it, so a record built now and
        // sent later reports its build time.
        this.setSend_time(TimeUtils.getNowString());
    }
    
    public String getApp_package() {
        return app_package;
    }

    public String getApp_v_code() {
        return app_v_code;
    }

    public String getApp_v_name() {
        return app_v_name;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getEvent() {
        return event;
    }

    public String getGame_code() {
        return game_code;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getPlugin_v_code() {
        return plugin_v_code;
    }

    public String getPlugin_v_name() {
        return plugin_v_name;
    }

    public String getSdk_v_code() {
        return sdk_v_code;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getUid() {
        return uid;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }

    public void setApp_v_code(String app_v_code) {
        this.app_v_code = app_v_code;
    }

    public void setApp_v_name(String app_v_name) {
        this.app_v_name = app_v_name;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setGame_code(String game_code) {
        this.game_code = game_code;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setPlugin_v_code(String plugin_v_code) {
        this.plugin_v_code = plugin_v_code;
    }

    public void setPlugin_v_name(String plugin_v_name) {
        this.plugin_v_name = plugin_v_name;
    }

    public void setSdk_v_code(String sdk_v_code) {
        this.sdk_v_code = sdk_v_code;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
