/*
 * Holds a player's role data (account, role ID and name, server ID and name, grade) together with
 * user, channel, game and device ID; it does not extend the tracking base classes. The constructor
 * sets only the user, channel, game and passport and reads the device ID through DeviceUtil,
 * leaving role and server fields for the setters. toString stamps the current time in milliseconds
 * instead of the send_time field, replaces null or empty optional values with "", and URL-encodes
 * the role and server names.
 */
package com.valvavia.tracker.android.moudle;

import android.content.Context;
import android.text.TextUtils;

import com.valvavia.utils.android.DeviceUtil;

import java.net.URLEncoder;

/**
 * No Context is kept; only the constructor uses the context.
 */
public class TrackGameRole {
    
    /**
     * 渠道ID
     */
    private String channel_id;
    
    /**
     * 设备ID
     */
    private String dev_id;
    
    /**
     * 发送的时间戳
     */
    private String send_time;
    
    /**
     * 用户ID
     */
    private String uid;
    
    /**
     * 游戏ID
     */
    private String game_code;
    
    /**
     * 玩家账号ID
     */
    private String passport;
    
    /**
     * 玩家角色ID
     */
    private String player_role_id;
    
    /**
     * 玩家角色名称
     */
    private String player_role_name;
    
    /**
     * 玩家角色区服
     */
    private String player_server_id;
    
    private String player_server_name;
    
    
    /**
     * 功能描述：  玩家身上相关的数据，设备ID从设备读取
     * @param uid 用户ID
     * @param channel_id 渠道ID
     * @param game_code 游戏ID
     * @param passport 玩家账号ID
     */
    public TrackGameRole(Context context, String uid, String channel_id, String game_code,
            String passport) {
        setUid(uid);
        setChannel_id(channel_id);
        setGame_code(game_code);        
        // The device ID is read once, here, and the context is needed for that call.
        setDev_id(DeviceUtil.getUniquePsuedoID(context));
        setPassport(passport);
    }
    
    
    public String getChannel_id() {
        return channel_id;
    }
    public String getDev_id() {
        return dev_id;
    }
    public String getGame_code() {
        return game_code;
    }
    public String getPassport() {
        return passport;
    }
    /**
     * Returns the field declared after the setters; toString writes it unchanged, even when null.
     */
    public String getPlayer_grade() {
        return player_grade;
    }
    public String getPlayer_role_id() {
        return player_role_id;
    }
    public String getPlayer_role_name() {
        return player_role_name;
    }
    public String getPlayer_server_id() {
        return player_server_id;
    }
    public String getPlayer_server_name() {
        return player_server_name;
    }
    public String getSend_time() {
        return send_time;
    }
    public String getUid() {
        return uid;
    }
    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }
    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }
    public void setGame_code(String game_code) {
        this.game_code = game_code;
    }
    public void setPassport(String passport) {
        this.passport = passport;
    }
    public void setPlayer_grade(String player_grade) {
        this.player_grade = player_grade;
    }
    public void setPlayer_role_id(String player_role_id) {
        this.player_role_id = player_role_id;
    }
    public void setPlayer_role_name(String player_role_name) {
        this.player_role_name = player_role_name;
    }
    public void setPlayer_server_id(String player_server_id) {
        this.player_server_id = player_server_id;
    }
    public void setPlayer_server_name(String player_server_name) {
        this.player_server_name = player_server_name;
    }
    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    /**
     * 玩家角色等级
     */
    private String player_grade;
    
    
    
    @Override
    public String toString() {
        Params params = new Params();
        params.put("dev_id", getDev_id());
        // A null or empty game_code becomes "", while channel_id and uid on the following lines go
        // in as they are.
        params.put("game_code", TextUtils.isEmpty(getGame_code()) ? "" : getGame_code());
        params.put("channel_id", getChannel_id());
        // The time is taken at serialization, so calling toString twice can give two different
        // send_time values.
        params.put("send_time", System.currentTimeMillis() + "");
        params.put("uid", getUid());
        params.put("passport", TextUtils.isEmpty(getPassport()) ? "" : getPassport());
        params.put("player_role_id", TextUtils.isEmpty(getPlayer_role_id()) ? "" : getPlayer_role_id());
        // The check runs before encoding. For example, "Hero One" is written as "Hero+One".
        params.put("player_role_name",
                TextUtils.isEmpty(getPlayer_role_name()) ? "" : URLEncoder.encode(getPlayer_role_name()));
        params.put("player_server_id", TextUtils.isEmpty(getPlayer_server_id()) ? "" : getPlayer_server_id());
        params.put("player_server_name",
                TextUtils.isEmpty(getPlayer_server_name()) ? "" : URLEncoder.encode(getPlayer_server_name()));
        // Unlike the other role fields, grade has no "" default, so null is passed to Params.
        params.put("player_grade", getPlayer_grade());
        return params.toString(); 
    }
    
    

}
