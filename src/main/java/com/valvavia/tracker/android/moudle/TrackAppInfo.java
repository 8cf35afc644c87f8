/*
 * Serializable holder for the channel, game, game type, plugin and SDK versions and user ID, with
 * plain getters and setters and no logic. Its camelCase fields carry the same data that
 * TrackBaseInfo takes as constructor arguments, although nothing here converts between the two.
 */
package com.valvavia.tracker.android.moudle;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming fields changes it for previously serialized forms.
 */
public class TrackAppInfo implements Serializable {
    
    /**
     * 渠道ID
     */
    private String channelId;
    
    /**
     * 游戏ID
     */
    private String gameId;
    
    /**
     * 游戏类型(1.单机游戏 2.网络游戏 3.app游戏)
     */
    private String gameType;
    
    /**
     * 手游的版本号
     */
    private String pluginVersionCode;
    
    /**
     * 手游的版本名称
     */
    private String pluginVersionName;
    
    /**
     * sdk的版本号
     */
    private String sdkVersionCode;
    
    /**
     * sdk的版本名称
     */
    private String sdkVersionName;
    
    /**
     * 用户ID
     */
    private String userId;

    
    public String getChannelId() {
        return channelId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameType() {
        return gameType;
    }

    public String getPluginVersionCode() {
        return pluginVersionCode;
    }

    public String getPluginVersionName() {
        return pluginVersionName;
    }

    public String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setPluginVersionCode(String pluginVersionCode) {
        this.pluginVersionCode = pluginVersionCode;
    }

    public void setPluginVersionName(String pluginVersionName) {
        this.pluginVersionName = pluginVersionName;
    }

    public void setSdkVersionCode(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
