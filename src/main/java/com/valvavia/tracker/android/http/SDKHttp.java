/*
 * Sends tracking data over HTTP through one shared static AsyncHttpClient, which is built when the
 * class loads. get and post send optional form parameters. postJson sends a raw JSON body.
 * retention picks the test or production track endpoint from Tracker.debug and then calls
 * postJson. Each sending method resets the shared client's timeout to TIMEOUT before its request,
 * and results arrive asynchronously through the caller's response handler.
 */
package com.valvavia.tracker.android.http;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valvavia.tracker.android.Tracker;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ByteArrayEntity;

public class SDKHttp {
    
    /**
     * One client serves every request; the static initializer creates it before any method can
     * run.
     */
    private static AsyncHttpClient client;		//实例化对象
    
    /**
     * These endpoints are public and not final, so any code can reassign them; retention reads
     * them again on each call.
     */
    public static String COUNT_URL = "http://count.example";
    
    public static String TRACK_URL_TEST = "http://10.0.4.46:8888/?opt=put";
    
    public static String TRACK_URL = "https://track.example:443/?opt=put";
    
    private static final String TAG = "SDKHttp";
    
        
    /**
     * Five seconds in milliseconds: 5 * 1000 = 5000, the value passed to setTimeout.
     */
    private static final int TIMEOUT = 5 * 1000;
    
    private static final String APPLICATION_JSON = "application/json";
    
    

    
    static{
        //初始化
        client = new AsyncHttpClient(false,80,443);
    }
        
    
    /**
     * 
     * 功能描述：get方式访问网络
     *
     * @param url
     * @param params
     * @param res
     */
    public static void get(String url,RequestParams params, AsyncHttpResponseHandler res){   
        // The timeout is set on the shared client, so it also covers requests started by the other
        // methods; each method sets the same value.
        client.setTimeout(TIMEOUT);
        Log.i(TAG,"Get:"+url);
        // A null params selects the client overload that takes no parameters.
        if (params == null) {
            client.get(url, res); 
        } else {
            client.get(url,params, res);  
        }
    }
    
    /**
     * 
     * 功能描述：用post方式提交表单到网络
     *
     * @param url
     * @param params
     * @param res
     */
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler res){
        client.setTimeout(TIMEOUT);
        Log.i(TAG,"Post:" + url);
        if (params == null) {
            client.post(url, res); 
        } else {
            client.post(url, params, res);  
        }

    } 
    
    public static void postJson(String url, String jsonString, AsyncHttpResponseHandler res) 
            throws UnsupportedEncodingException {
        // getBytes() with no argument encodes the JSON with the platform default charset.
        ByteArrayEntity entity = new ByteArrayEntity(jsonString.getBytes());
        //设置超时时间
        client.setTimeout(TIMEOUT);
        // A null context means the request is not grouped under a Context for the library's
        // cancel-by-context calls. APPLICATION_JSON becomes the Content-Type. Unlike get and post,
        // this method logs nothing.
        client.post(null, url, entity, APPLICATION_JSON, res); 
    }
    
    /**
     * 
     * 功能描述：以json方式上报统计数据，debug时使用测试地址
     *
     * @param data
     * @param res
     */
    public static void retention(String data, AsyncHttpResponseHandler res) {
        try {
            // Tracker.debug is read on every call, so changing it switches the endpoint for later
            // reports.
            if(Tracker.debug) {
                SDKHttp.postJson(TRACK_URL_TEST, data, res);
            } else {
                SDKHttp.postJson(TRACK_URL, data, res);
            }
        } catch (UnsupportedEncodingException e) {
            // In this case the exception is only printed and the handler receives no callback.
            e.printStackTrace();
        }
    }

}
