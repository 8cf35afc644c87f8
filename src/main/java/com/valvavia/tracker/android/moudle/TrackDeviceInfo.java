/*
 * Extends the base record with device details gathered at construction from Build, Settings.Secure
 * and DeviceUtil: board, brand, model, manufacturer, system version, Android ID, device ID,
 * network type and an emulator check. The two constructors run the same steps and differ only in
 * the IMEI, which one reads through DeviceUtil and the other takes from the caller. Event
 * subclasses read these fields through the getters for their own toString, while this class's own
 * toString writes only a device summary.
 */
package com.valvavia.tracker.android.moudle;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.valvavia.utils.android.DeviceUtil;

public class TrackDeviceInfo extends TrackBaseInfo{
    
    /**
     * 设备ID
     */
    private String dev_id;
    
    /**
     * 设备类型 1：真机 2：模拟器
     */
    private String dev_type;
            
    /**
     * 系统版本号
     */
    private String sys_v ;
    
    /**
     * 设备品牌
     */
    private String dev_brand;
    
    /**
     * 设备主板
     */
    private String dev_board; 
    
    /**
     * 设备厂商
     */
    private String manufacturer ;
    
    /**
     * 设备型号
     */
    private String dev_model;
    
    /**
     * 网络类型
     */
    private String net_type;
    
    /**
     * 手机类型 1：Android
     */
    private String mobile_type;
    
    /**
     * Read from Settings.Secure.ANDROID_ID through the context's content resolver.
     */
    private String android_id ;
    
    /**
     * Comes from DeviceUtil or from the caller, depending on which constructor runs.
     */
    private String imei; 

    public String getAndroid_id() {
        return android_id;
    }

    public String getDev_board() {
        return dev_board;
    }

    public String getDev_brand() {
        return dev_brand;
    }

    public String getDev_id() {
        return dev_id;
    }

    public String getDev_model() {
        return dev_model;
    }

    public String getDev_type() {
        return dev_type;
    }

    public String getImei() {
        return imei;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMobile_type() {
        return mobile_type;
    }

    public String getNet_type() {
        return net_type;
    }

    public String getSys_v() {
        return sys_v;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setDev_board(String dev_board) {
        this.dev_board = dev_board;
    }

    public void setDev_brand(String dev_brand) {
        this.dev_brand = dev_brand;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public void setDev_model(String dev_model) {
        this.dev_model = dev_model;
    }

    public void setDev_type(String dev_type) {
        this.dev_type = dev_type;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMobile_type(String mobile_type) {
        this.mobile_type = mobile_type;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public void setSys_v(String sys_v) {
        this.sys_v = sys_v;
    }

    public TrackDeviceInfo(Context context, String gameType, String uid, String channelId,
            String gameCode, String sdkVCode, String sdkVer, String pluginVCode,
            String pluginVName) {
        super(context, gameType, uid, channelId, gameCode,sdkVCode,sdkVer,pluginVCode,pluginVName);
        // context.getContentResolver() is called directly, so a null context throws
        // NullPointerException here.
        setAndroid_id(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        setDev_board(Build.BOARD);
        setDev_brand(DeviceUtil.getDeviceBrand());
        setDev_id(DeviceUtil.getUniquePsuedoID(context));
        setDev_model(Build.MODEL);
        setImei(DeviceUtil.getImei(context));
        setManufacturer(Build.MANUFACTURER);
        setSys_v(DeviceUtil.getSystemVersionCode());
        setMobile_type("1");
        // Appending "" stores the network type as text whatever type DeviceUtil returns.
        setNet_type(DeviceUtil.getNetworkType(context) + "");
        // An emulator maps to "2" and a real device to "1", matching the field's documented codes.
        setDev_type(DeviceUtil.isEmulator() ? "2" : "1");
    }
    

    /**
     * 功能描述：使用传入的imei，不从设备读取
     */
    public TrackDeviceInfo(Context context, String imei, String gameType, String uid,
            String channelId, String gameCode,
            String sdkVCode, String sdkVer, String pluginVCode,
            String pluginVName) {
        super(context, gameType, uid, channelId, gameCode,sdkVCode,sdkVer,pluginVCode,pluginVName);
        setAndroid_id(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        setDev_board(Build.BOARD);
        setDev_brand(DeviceUtil.getDeviceBrand());
        setDev_id(DeviceUtil.getUniquePsuedoID(context));
        setDev_model(Build.MODEL);
        // The caller's IMEI is stored as given, even null, and the device is not queried for it.
        setImei(imei);
        setManufacturer(Build.MANUFACTURER);
        setSys_v(DeviceUtil.getSystemVersionCode());
        setMobile_type("1");
        setNet_type(DeviceUtil.getNetworkType(context) + "");
        setDev_type(DeviceUtil.isEmulator() ? "2" : "1");
    }
    
    @Override
    public String toString() {
        // Writes only device keys; the base fields, net_type and mobile_type are left out.
        Params params = new Params();
        params.put("dev_id", getDev_id());
        params.put("dev_type", "android");
        params.put("sys_v", getSys_v());
        params.put("dev_brand", getDev_brand());
        params.put("dev_board", getDev_board());
        params.put("manufacturer", getManufacturer());
        params.put("dev_model", getDev_model());
        params.put("android_id", getAndroid_id());
        params.put("imei", getImei());
        // The idfa key is written with an empty value on every call.
        params.put("idfa", "");
        return params.toString(); 
    }

}
