/*
 * Builds one event record per public call, from a TrackAppInfo plus event fields, and hands its
 * string form to DefaultTracker.sendTrack along with a cache file name and a table name. sendTrack
 * wraps the record as "mq=<table>&data=<record>", appends it to the array queued in that file
 * under the app cache directory, and uploads the whole array. Launch and exit calls share the
 * static launchTime, so an exit reports the seconds since the last launch in this process. Many
 * methods come in overload pairs, where the longer one passes extra ids straight to the record's
 * constructor.
 */
package com.valvavia.tracker.android;

import android.content.Context;

import com.valvavia.tracker.android.moudle.Params;
import com.valvavia.tracker.android.moudle.TarckErrorInfo;
import com.valvavia.tracker.android.moudle.TrackAppActivityInfo;
import com.valvavia.tracker.android.moudle.TrackAppInfo;
import com.valvavia.tracker.android.moudle.TrackClickInfo;
import com.valvavia.tracker.android.moudle.TrackDeviceInfo;
import com.valvavia.tracker.android.moudle.TrackGameRole;
import com.valvavia.tracker.android.moudle.TrackWebViewLoadInfo;
import com.valvavia.utils.android.DeviceUtil;
import com.valvavia.utils.android.TimeUtils;

/**
 * 数据采统计数据上传接口
 * 
 */
public class Tracker {

	/**
	 * Each CACHE_/TABLE_ pair goes to sendTrack together: events of one pair queue in one file and
	 * are resent together until an upload succeeds.
	 */
	public final static String CACHE_YILEWAN_MOBILE_CLICK = "cache_yilewan_mobile_click";
	public final static String TABLE_YILEWAN_MOBILE_CLICK = "yilewan_mobile_click";
	public final static String CACHE_YILEWAN_MOBILE_INFO = "cache_yilewan_mobile_info";
	public final static String TABLE_YILEWAN_MOBILE_INFO = "yilewan_mobile_info";
	public final static String CACHE_YILEWAN_MOBILE_APP_BOOT = "cache_yilewan_mobile_app_boot";
	public final static String TABLE_YILEWAN_MOBILE_APP_BOOT = "yilewan_mobile_app_boot";
	public final static String CACHE_YILEWAN_MOBILE_BEHAVIOR = "cache_yilewan_mobile_behavior";
	public final static String TABLE_YILEWAN_MOBILE_BEHAVIOR = "yilewan_mobile_behavior";
	public final static String CACHE_YILEWAN_MOBILE_APP_PLUGIN_ABNOR = "cache_yilewan_mobile_app_plugin_abnor";
	public final static String TABLE_YILEWAN_MOBILE_APP_PLUGIN_ABNOR = "yilewan_mobile_app_plugin_abnor";
	public final static String CACHE_SLY_SDK_GAME = "cache_sly_sdk_game";
	public final static String TABLE_SLY_SDK_GAME = "sly_sdk_game";
	public final static String CACHE_SLY_SDK_ACTION = "cache_sly_sdk_action";
	public final static String TABLE_SLY_SDK_ACTION = "sly_sdk_action";
	public final static String CACHE_YILEWWAN_GAME_ROLE = "cache_yilewan_game_role";
	public final static String TABLE_YILEWAN_GAME_ROLE = "yilewan_game_role";

	/**
	 * These hold the same strings as CACHE_YILEWAN_MOBILE_BEHAVIOR and
	 * TABLE_YILEWAN_MOBILE_BEHAVIOR, so events sent with either pair share one cache file and one
	 * table.
	 */
	public final static String CACHE_YILEWAN_MOILE_BEHAVIOR = "cache_yilewan_mobile_behavior";
	public final static String TABLE_YILEWAN_MOILE_BEHAVIOR = "yilewan_mobile_behavior";

	public static final int LABEL_GAME_STATE_1 = 1;
	public static final int LABEL_GAME_STATE_2 = 2;
	public static final int LABEL_GAME_STATE_3 = 3;
	public static final int LABEL_GAME_STATE_4 = 4;

	public static boolean debug = false;
	/**
	 * Both trackeAppLaunch overloads set this to wall-clock millis, and both trackeAppExit
	 * overloads read it. It lasts only as long as the process and stays 0 until a launch is
	 * tracked.
	 */
	private static long launchTime;

	public Tracker() {

	}

	/**
	 * Passes null for both gameId and gameServer, so the record carries only the app id, activity
	 * id, device id and send time.
	 */
	public static void trackActionEvent(Context context,int appId,int activityId) {
		trackActionEvent(context, appId, activityId, null, null);
	}

	/**
	 * The two int ids become strings through concatenation. send_time is taken at call time, not
	 * at upload, and since the record string itself is what gets cached, a record retried from the
	 * cache keeps its first time.
	 */
	public static void trackActionEvent(Context context,int appId, int activityId, String gameId,
			String gameServer) {
		Params params = new Params();
		params.put("app_id", appId + "");
		params.put("activity_id", activityId + "");
		params.put("game_id", gameId);
		params.put("game_server", gameServer);
		params.put("dev_id", DeviceUtil.getUniquePsuedoID(context));
		params.put("send_time", TimeUtils.getNowString());
		DefaultTracker.sendTrack(context, CACHE_SLY_SDK_ACTION,
				TABLE_SLY_SDK_ACTION, params.toString());
	}
	
	/**
	 * 客户端点击事件上传接口
	 * 
	 * @param context
	 * @param clickData
	 * @param trackAppInfo
	 */
	public static void trackClickEvent(Context context, String clickData,
			TrackAppInfo trackAppInfo) {
		// trackAppInfo must be non-null, because its getters are called before sendTrack; the same
		// holds for every method below that takes one.
		DefaultTracker.sendTrack(
				context,
				CACHE_YILEWAN_MOBILE_CLICK,
				TABLE_YILEWAN_MOBILE_CLICK,
				new TrackClickInfo(context, clickData, trackAppInfo
						.getGameType(), trackAppInfo.getUserId(),
						trackAppInfo.getChannelId(), trackAppInfo.getGameId(),
						trackAppInfo.getSdkVersionCode(), trackAppInfo
								.getSdkVersionName(),
						trackAppInfo.getPluginVersionCode(), trackAppInfo
								.getPluginVersionName()).toString());

	}

	/**
	 * Works like the short overload, but takes the action fields one by one instead of as a single
	 * clickData string; both overloads queue into the same click file.
	 */
	public static void trackClickEvent(Context context, String action_type,
			String action_pa, String action_pb, String action_time,
			String action_time_ex, String action_code,
			TrackAppInfo trackAppInfo) {
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_CLICK,
				TABLE_YILEWAN_MOBILE_CLICK, new TrackClickInfo(context,
						action_type, action_pa, action_pb, action_time,
						action_time_ex, action_code, trackAppInfo.getGameType(),
						trackAppInfo.getUserId(), trackAppInfo.getChannelId(),
						trackAppInfo.getGameId(), trackAppInfo
								.getSdkVersionCode(), trackAppInfo
								.getSdkVersionName(), trackAppInfo
								.getPluginVersionCode(), trackAppInfo
								.getPluginVersionName()).toString());
	}

	public static void trackDeviceInfo(Context context,
			TrackAppInfo trackAppInfo) {

		// Builds the device record from the context and the app info alone, with no event fields
		// of its own.
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_INFO,
				TABLE_YILEWAN_MOBILE_INFO, new TrackDeviceInfo(context,
						trackAppInfo.getGameType(), trackAppInfo.getUserId(),
						trackAppInfo.getChannelId(), trackAppInfo.getGameId(),
						trackAppInfo.getSdkVersionCode(), trackAppInfo
								.getSdkVersionName(), trackAppInfo
								.getPluginVersionCode(), trackAppInfo
								.getPluginVersionName()).toString());

	}

	/**
	 * APP启动事件触发上报接口
	 * @param context
	 * @param trackAppInfo
	 */
	public static void trackeAppLaunch(Context context,
			TrackAppInfo trackAppInfo) {
		// The time is stored before sending, so a later trackeAppExit measures from this call even
		// if the upload fails.
		launchTime = System.currentTimeMillis();
		TrackAppActivityInfo appActivityInfo = new TrackAppActivityInfo(
				context, trackAppInfo.getGameType(),trackAppInfo.getUserId(),
				trackAppInfo.getChannelId(), trackAppInfo.getGameId(),
				trackAppInfo.getSdkVersionCode(),
				trackAppInfo.getSdkVersionName(),
				trackAppInfo.getPluginVersionCode(),
				trackAppInfo.getPluginVersionName());
		// A launch always reports last_time 0; only the exit methods fill it in.
		appActivityInfo.setEvent("5");
		appActivityInfo.setLast_time(0L);
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_APP_BOOT,
				TABLE_YILEWAN_MOBILE_APP_BOOT, appActivityInfo.toString());

	}

	/**
	 * APP启动事件触发上报接口
	 * @param context
	 * @param trackAppInfo
	 */
	public static void trackeAppLaunch(Context context,
			TrackAppInfo trackAppInfo,String channel_id ,String pluginVersion,String game_id) {
		// Same as the short overload, except that channel_id, pluginVersion and game_id go to the
		// record's constructor ahead of the TrackAppInfo values.
		launchTime = System.currentTimeMillis();
		TrackAppActivityInfo appActivityInfo = new TrackAppActivityInfo(
				context, channel_id, pluginVersion,game_id, trackAppInfo.getGameType(),trackAppInfo.getUserId(),
				trackAppInfo.getChannelId(), trackAppInfo.getGameId(),
				trackAppInfo.getSdkVersionCode(),
				trackAppInfo.getSdkVersionName(),
				trackAppInfo.getPluginVersionCode(),
				trackAppInfo.getPluginVersionName());
		appActivityInfo.setEvent("5");
		appActivityInfo.setLast_time(0L);
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_APP_BOOT,
				TABLE_YILEWAN_MOBILE_APP_BOOT, appActivityInfo.toString());

	}
	
	/**
	 * APP退出的时间触发上报接口
	 * @param context
	 * @param trackAppInfo
	 */
	public static void trackeAppExit(Context context,
			TrackAppInfo trackAppInfo) {
		TrackAppActivityInfo appActivityInfo = new TrackAppActivityInfo(
				context, trackAppInfo.getGameType(),trackAppInfo.getUserId(),
				trackAppInfo.getChannelId(), trackAppInfo.getGameId(),
				trackAppInfo.getSdkVersionCode(),
				trackAppInfo.getSdkVersionName(),
				trackAppInfo.getPluginVersionCode(),
				trackAppInfo.getPluginVersionName());
		appActivityInfo.setEvent("6");
		// Integer division turns millis into whole seconds and drops the remainder: a launch at
		// 1,000,000 ms and an exit at 1,095,500 ms give 95. If no launch was tracked in this
		// process, launchTime is 0 and the value is the current time in seconds.
		appActivityInfo.setLast_time((System.currentTimeMillis() - launchTime)/1000);
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_APP_BOOT,
				TABLE_YILEWAN_MOBILE_APP_BOOT, appActivityInfo.toString());

	}
	
	/**
	 * APP退出的时间触发上报接口
	 * @param context
	 * @param trackAppInfo
	 */
	public static void trackeAppExit(Context context,
			TrackAppInfo trackAppInfo,String channel_id ,String pluginVersion,String game_id) {
		// The explicit ids go to the constructor as in the matching launch overload.
		TrackAppActivityInfo appActivityInfo = new TrackAppActivityInfo(
				context, channel_id, pluginVersion, game_id, trackAppInfo.getGameType(),trackAppInfo.getUserId(),
				trackAppInfo.getChannelId(), trackAppInfo.getGameId(),
				trackAppInfo.getSdkVersionCode(),
				trackAppInfo.getSdkVersionName(),
				trackAppInfo.getPluginVersionCode(),
				trackAppInfo.getPluginVersionName());
		// Same event code and duration rule as the short exit overload, reading the shared
		// launchTime set by either launch overload.
		appActivityInfo.setEvent("6");
		appActivityInfo.setLast_time((System.currentTimeMillis() - launchTime)/1000);
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_APP_BOOT,
				TABLE_YILEWAN_MOBILE_APP_BOOT, appActivityInfo.toString());

	}
	

	/**
	 * 页面加载信息上报接口
	 * @param context
	 * @param type
	 * @param pageUrl
	 * @param trackAppInfo
	 */
	public static void trackWebLoadInfo(Context context, String type,
			String pageUrl, TrackAppInfo trackAppInfo) {

		TrackWebViewLoadInfo trackWebViewLoadInfo = new TrackWebViewLoadInfo(
				context, trackAppInfo.getGameType(),trackAppInfo.getUserId(),
				trackAppInfo.getChannelId(), trackAppInfo.getGameId(),
				trackAppInfo.getSdkVersionCode(),
				trackAppInfo.getSdkVersionName(),
				trackAppInfo.getPluginVersionCode(),
				trackAppInfo.getPluginVersionName());
		// The IMEI is set separately from the constructor values, and action_id is fixed to "1"
		// for every page-load record.
		trackWebViewLoadInfo.setImei(DeviceUtil.getImei(context));
		trackWebViewLoadInfo.setAction_id("1");
		trackWebViewLoadInfo.setType(type);
		trackWebViewLoadInfo.setPageurl(pageUrl);
		// Page loads go to the behavior file and table, which also receive anything sent with the
		// MOILE_ pair.
		DefaultTracker.sendTrack(context, CACHE_YILEWAN_MOBILE_BEHAVIOR,
				TABLE_YILEWAN_MOBILE_BEHAVIOR,
				trackWebViewLoadInfo.toString());

	}

	
	/**
	 * 程序故障发生按上报接口（如：闪退、卡死、连接异常发生）
	 * @param context
	 * @param errcode
	 * @param trackAppInfo
	 */
	public static void trackErrorInfo(Context context, String errcode, String module,String err_type,String pageUrl,
			TrackAppInfo trackAppInfo) {

		// With a null context the call does nothing: no record is built and nothing is queued or
		// sent.
		if (context != null) {
			TarckErrorInfo error = new TarckErrorInfo(context,
					trackAppInfo.getGameType(),trackAppInfo.getUserId(),
					trackAppInfo.getChannelId(), trackAppInfo.getGameId(),
					trackAppInfo.getSdkVersionCode(),
					trackAppInfo.getSdkVersionName(),
					trackAppInfo.getPluginVersionCode(),
					trackAppInfo.getPluginVersionName());
			error.setErrcode(errcode);
			error.setModule(module);
			error.setErr_type(err_type);
			error.setPageurl(pageUrl);
			DefaultTracker.sendTrack(context,
					CACHE_YILEWAN_MOBILE_APP_PLUGIN_ABNOR,
					TABLE_YILEWAN_MOBILE_APP_PLUGIN_ABNOR, error.toString());
		}
	}
	
	/**
	 * 程序故障发生按上报接口（如：闪退、卡死、连接异常发生）
	 * @param context
	 * @param errcode
	 * @param trackAppInfo
	 */
	public static void trackErrorInfo(Context context, String errcode, String module,String err_type,String pageUrl,String gameId,
			TrackAppInfo trackAppInfo) {

		if (context != null) {
			// Same as the overload above, with gameId passed to the constructor ahead of the
			// TrackAppInfo values.
			TarckErrorInfo error = new TarckErrorInfo(context,
					gameId,
					trackAppInfo.getGameType(),trackAppInfo.getUserId(),
					trackAppInfo.getChannelId(), trackAppInfo.getGameId(),
					trackAppInfo.getSdkVersionCode(),
					trackAppInfo.getSdkVersionName(),
					trackAppInfo.getPluginVersionCode(),
					trackAppInfo.getPluginVersionName());
			error.setErrcode(errcode);
			error.setModule(module);
			error.setErr_type(err_type);
			error.setPageurl(pageUrl);
			DefaultTracker.sendTrack(context,
					CACHE_YILEWAN_MOBILE_APP_PLUGIN_ABNOR,
					TABLE_YILEWAN_MOBILE_APP_PLUGIN_ABNOR, error.toString());
		}
	}
	
	
	public static void trackGameEvent(Context context,String playerRoleName,String playerRoleId,String serverId,String serverName,String grade,
			String gameType,String userId,String channelId,String gameId){
		// TrackGameRole takes uid, channel id, game code and passport, with no game type: the
		// caller gives no passport.
		TrackGameRole trackGameRole = new TrackGameRole(context,userId,channelId,gameId,null);
		// The role fields are set after construction; grade, ids and names are all passed through
		// as the strings given.
		trackGameRole.setPlayer_grade(grade);
		trackGameRole.setPlayer_role_id(playerRoleId);
		trackGameRole.setPlayer_role_name(playerRoleName);
		trackGameRole.setPlayer_server_id(serverId);
		trackGameRole.setPlayer_server_name(serverName);
		DefaultTracker.sendTrack(context,
				CACHE_YILEWWAN_GAME_ROLE,
				TABLE_YILEWAN_GAME_ROLE, trackGameRole.toString());
	}

	/**
	 * 游戏角色信息和账户上报接口
	 * @param context
	 * @param playerRoleName 
	 * @param playerRoleId 
	 * @param serverId 
	 * @param serverName 
	 * @param grade 
	 */
	public static void trackUserGameInfo(Context context,String playerRoleName,String playerRoleId,String serverId,String serverName,String grade,
			String gameType,String userId,String channelId,String gameId){
		// Forwards every argument unchanged, so both method names send the same game-role record
		// to the same file.
		trackGameEvent(context, playerRoleName, playerRoleId, serverId, serverName, grade, gameType, userId, channelId, gameId);
	}
	

}
