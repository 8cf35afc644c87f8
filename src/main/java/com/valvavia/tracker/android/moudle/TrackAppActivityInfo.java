/*
 * Holds a stay-duration report with the player's grade, role name and service area, on top of the
 * device and base fields. The shorter constructor leaves the player fields null for the setters to
 * fill, while the longer one sets them right after super. Neither constructor sets the event, so
 * it stays null unless setEvent is called before toString. toString writes last_time as decimal
 * text and passes the player fields through without encoding.
 */
package com.valvavia.tracker.android.moudle;

import android.content.Context;

public class TrackAppActivityInfo extends TrackDeviceInfo{
    
    /**
     * 停留时长
     */
    private long last_time; 
    
    /**
     * 等级
     */
    private String player_grade; 
    
    /**
     * 角色名称
     */
    private String player_role_name; 
    
    /**
     * 角色区服
     */
    private String player_service_area; 

    public long getLast_time() {
        return last_time;
    }

    public String getPlayer_grade() {
        return player_grade;
    }

    public String getPlayer_role_name() {
        return player_role_name;
    }

    public String getPlayer_service_area() {
        return player_service_area;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public void setPlayer_grade(String player_grade) {
        this.player_grade = player_grade;
    }

    public void setPlayer_role_name(String player_role_name) {
        this.player_role_name = player_role_name;
    }

    public void setPlayer_service_area(String player_service_area) {
        this.player_service_area = player_service_area;
    }

    public TrackAppActivityInfo(Context context, String gameType, String uid, String channelId,
            String gameCode, String sdkVCode, String sdkVer, String pluginVCode,String pluginVName) {
        super(context, gameType, uid, channelId, gameCode,sdkVCode,sdkVer,pluginVCode,pluginVName);
    }
    
    
    /**
     * The three player fields come first, followed by the same nine base arguments in the order
     * TrackBaseInfo expects.
     */
    public TrackAppActivityInfo(Context context, String player_grade, String player_role_name,String player_service_area,String gameType,String uid, String channelId,
            String gameCode, String sdkVCode, String sdkVer, String pluginVCode,String pluginVName) {
        super(context,gameType,uid,channelId, gameCode,sdkVCode,sdkVer,pluginVCode,pluginVName);
        setPlayer_grade(player_grade);
        setPlayer_role_name(player_role_name);
        setPlayer_service_area(player_service_area);
        setUid(uid); 
    }
    
    @Override
    public String toString() {
        Params params = new Params();
        params.put("uid", getUid());
        params.put("event", getEvent());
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
        // Concatenating with "" turns the long into text, so 12000 becomes "12000".
        params.put("last_time", getLast_time() + "");
        // Unlike the click and error records, these values are not URL-encoded, and null values go
        // straight into Params.
        params.put("player_role_name", getPlayer_role_name());
        params.put("player_service_area", getPlayer_service_area());
        params.put("player_grade", getPlayer_grade());
        params.put("plugin_v_code", getPlugin_v_code());
        params.put("plugin_v_name", getPlugin_v_name());
        params.put("send_time", getSend_time());
        return params.toString();
    }
    

}
