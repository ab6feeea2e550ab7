/*
 * Gives a game a single shared object that sends state hints and queries to a system booster
 * service through GameHelper2, using a numeric command code for each. Nearly every method first
 * calls isSystemSupported, which caches a positive result in a static flag. Hints go out as
 * one-way commands whose payload is "true"/"false", the caller's own string, or a small JSON
 * object. Queries are synchronous commands that return the reply string. The thermal register and
 * unregister methods share the lock, mask, listener map and enabled flag of the EventDispatcher,
 * which the callback stub reads when events arrive.
 */
package com.xiaomi.gamesdk;

import android.util.Log;

import gamehelper.EventDispatcher;
import gamehelper.ResourceType;
import gamehelper.ThermalLevel;
import gamehelper.callback.ThermalLevelListener;
import gamehelper.callback.ThermalListener;
import app.selvilio.vendor.GameHelper2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GameHelper {
	/**
	 * Created on first use by getInstance and then reused.
	 */
	public static GameHelper instance;
	/**
	 * Once true, isSystemSupported returns at once; while false, the properties are read again on
	 * every call.
	 */
	public static boolean systemSupported;
	/**
	 * Seeded from the cloud config alone, without the system check; isSupportedGame replaces it
	 * with the combined result.
	 */
	public static boolean gameSupported;
	/**
	 * The dispatcher from EventDispatcher.getInstance, whose state the thermal listener methods
	 * change.
	 */
	public EventDispatcher booster;

	public GameHelper() {
		systemSupported = false;
		gameSupported = GameHelper2.isCloudConfigEnabled();
		booster = EventDispatcher.getInstance();
	}

	/**
	 * The outer null test skips locking once the instance exists; the inner test stops two threads
	 * that both saw null from each building one.
	 */
	public static GameHelper getInstance() {
		if (instance == null) {
			synchronized (GameHelper.class) {
				if (instance == null) {
					instance = new GameHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * 判断系统是否支持GameTurbo
	 */
	public final boolean isSystemSupported() {
		if (systemSupported)
			return true;

		// Any one of the three properties being present counts as support; the null default stands
		// for an absent property.
		if (GameHelper2.getSystemProperty("ro.miui.ui.version.code", null) != null
				|| GameHelper2.getSystemProperty("ro.miui.ui.version.name", null) != null
				|| GameHelper2.getSystemProperty("ro.miui.internal.storage", null) != null) {
			systemSupported = true;
		} else {
			systemSupported = false;
			Log.e("GameHelper", "the system dont support the game sdk");
		}
		return systemSupported;
	}

	/**
	 * 获取sdk的版本号
	 */
	public String getSdkVersion() {
		return "1.06";
	}

	/**
	 * 判断游戏是否支持
	 */
	public boolean isSupportedGame() {
		// Both conditions are checked again on each call, and the result is stored.
		gameSupported = isSystemSupported() && GameHelper2.isCloudConfigEnabled();
		return gameSupported;
	}

	/**
	 * 申请硬件资源
	 *
	 * @param resource 要申请的资源类型
	 * @param json     申请资源的具体信息
	 */
	public void applyHardwareResource(ResourceType resource, String json) {
		if (!isSystemSupported()) {
			return;
		}
		// An empty string is logged and dropped; a null string throws NullPointerException here.
		if (json.length() == 0) {
			Log.e("GameHelper", "the json cant be empty");
			return;
		}
		int cmd;
		// The command is the enum position plus 11: ordinal 0 sends 11 and ordinal 5 sends 16.
		// Reordering the ResourceType constants changes which command goes out.
		switch (resource.ordinal()) {
			case 0:
				cmd = 11;
				break;
			case 1:
				cmd = 12;
				break;
			case 2:
				cmd = 13;
				break;
			case 3:
				cmd = 14;
				break;
			case 4:
				cmd = 15;
				break;
			case 5:
				cmd = 16;
				break;
			default:
				return;
		}
		GameHelper2.sendOnewayBoosterCommand(cmd, json);
	}

	/**
	 * 获取Joyose的版本
	 */
	public String getJoyoseVersion() {
		if (!isSystemSupported()) {
			return null;
		}
		// Returns the reply string as it is; null here only means the system check failed.
		return GameHelper2.sendSyncBoosterCommand(1005, null);
	}
	/**
	 * 战斗开始时调用
	 *
	 * @param start 标志位开始或结束
	 */
	public void battleStart(boolean start) {
		if (!isSystemSupported()) {
			return;
		}
		GameHelper2.sendOnewayBoosterCommand(5, start ? "true" : "false");
	}

	/**
	 * 启动完成后调用
	 */
	public void launchCompleted() {
		if (!isSystemSupported()) {
			return;
		}
		GameHelper2.sendOnewayBoosterCommand(6, (String) null);
	}

	/**
	 * 标志游戏资源下载中
	 *
	 * @param updating 标志位开始或结束
	 */
	public void gameUpdating(boolean updating) {
		if (!isSystemSupported()) {
			return;
		}
		GameHelper2.sendOnewayBoosterCommand(4, updating ? "true" : "false");
	}

	/**
	 * 标记游戏加载中
	 *
	 * @param loading 标志位开始或结束
	 */
	public void gameLoading(boolean loading) {
		if (!isSystemSupported()) {
			return;
		}
		GameHelper2.sendOnewayBoosterCommand(3, loading ? "true" : "false");
	}

	/**
	 * 标记高负载场景
	 *
	 * @param start    标志位开始或结束
	 * @param interval 超时时间
	 */
	public void heavyScene(boolean start, int interval) {
		if (!isSystemSupported()) {
			return;
		}
		// For start=true and interval=3000 the payload is {"start":true,"timeout":3000};
		// lightScene builds the same object but sends code 20.
		JSONObject jb = new JSONObject();
		try {
			jb.put("start", start);
			jb.put("timeout", interval);
			GameHelper2.sendOnewayBoosterCommand(21, jb.toString());
		} catch (JSONException e) {
			Log.e("GameHelper", "hint heavy scene failed");
		}
	}

	/**
	 * 标记低负载场景
	 *
	 * @param start    标志位开始或结束
	 * @param interval 超时时间
	 */
	public void lightScene(boolean start, int interval) {
		if (!isSystemSupported()) {
			return;
		}
		JSONObject jb = new JSONObject();
		try {
			jb.put("start", start);
			jb.put("timeout", interval);
			GameHelper2.sendOnewayBoosterCommand(20, jb.toString());
		} catch (JSONException e) {
			Log.e("GameHelper", "hint light scene failed");
		}
	}

	/**
	 * 注册手机温度变化的监听
	 *
	 * @param listener ThermalListener
	 */
	public void registerThermalChangedListener(ThermalLevelListener listener) {
		if (!isSystemSupported()) {
			return;
		}
		EventDispatcher manager = this.booster;
		boolean registered;
		// Key 1 is the thermal event throughout these two methods; a listener that is not of the
		// class stored at index 1 is rejected without touching dispatcher state.
		if (!EventDispatcher.listenerClasses.get(1).isAssignableFrom(listener.getClass())) {
			Log.e("GameHelper", "register unknown event[" + 1 + "]!");
			registered = false;
		} else {
			// If an earlier booster call failed and cleared enabled, nothing is changed and the
			// registration is reported as failed.
			if (manager.enabled) {
				synchronized (manager.lock) {
					// the first listener of the event registers the callback for its flag
					if (manager.listeners.get(1) == null
							&& (manager.enabled = GameHelper2.registerBoosterListener(manager.mask | 1, manager))) {
						manager.mask |= 1;
						manager.listeners.put(1, new ArrayList<>());
					}
					// A listener that is already present is not added again, so registering it
					// twice leaves one entry.
					if (manager.enabled && !manager.listeners.get(1).contains(listener)) {
						manager.listeners.get(1).add(listener);
					}
				}
			}
			// Success is read from enabled, so a listener that was already present still counts as
			// registered.
			registered = manager.enabled;
		}
		if (!registered) {
			Log.e("GameHelper", "register thermal changed listener failed!");
		}
	}

	/**
	 * 注销手机温度变化的监听
	 *
	 * @param listener ThermalListener
	 */
	public void unregisterThermalChangedListener(ThermalLevelListener listener) {
		if (!isSystemSupported()) {
			return;
		}
		EventDispatcher manager = this.booster;
		boolean unregistered;
		if (!EventDispatcher.listenerClasses.get(1).isAssignableFrom(listener.getClass())) {
			Log.e("GameHelper", "unregister unknown event[" + 1 + "]!");
			unregistered = false;
		} else {
			if (manager.enabled) {
				synchronized (manager.lock) {
					ArrayList<ThermalListener> list = manager.listeners.get(1);
					// Removing a listener that is not in the list changes nothing and still
					// reports success while enabled.
					if (list != null && list.contains(listener)) {
						list.remove(listener);
						if (list.isEmpty()) {
							// the last listener is gone: drop the flag and update or remove the callback
							manager.mask &= ~1;
							manager.listeners.remove(1);
							// Whichever booster call runs, its result becomes enabled, so a false
							// return blocks later registrations.
							manager.enabled = manager.listeners.size() == 0
									? GameHelper2.unregisterBoosterListener(manager)
									: GameHelper2.registerBoosterListener(manager.mask, manager);
						}
					}
				}
			}
			unregistered = manager.enabled;
		}
		if (!unregistered) {
			Log.e("GameHelper", "unregister thermal changed listener failed!");
		}
	}

	/**
	 * 获取系统游戏模式
	 *
	 * @return 游戏模式, 失败时为 -1
	 */
	public int getGameMode() {
		if (!isSystemSupported()) {
			return -1;
		}
		try {
			// A null or non-numeric reply makes parseInt throw, which yields -1, the same value as
			// an unsupported system.
			int mode = Integer.parseInt(GameHelper2.sendSyncBoosterCommand(1010, null));
			return mode;
		} catch (NumberFormatException e) {
			Log.e("GameHelper", "get game mode failed.");
		}
		return -1;
	}

	/**
	 * 获取设备ID
	 */
	public String queryDeviceId() {
		if (!isSystemSupported()) {
			return null;
		}
		String ret = null;
		// Any exception from the query is swallowed, so null stands for both an unsupported system
		// and a failed query.
		try {
			ret = GameHelper2.sendSyncBoosterCommand(1002, null);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 获取手机当前网络类型
	 */
	public String queryMobileNetwork() {
		if (!isSystemSupported()) {
			return null;
		}
		String ret = null;
		try {
			ret = GameHelper2.sendSyncBoosterCommand(1004, null);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 获取系统信息
	 *
	 * @param infoTypes 未使用
	 */
	public String querySystemInfo(int infoTypes) {
		if (!isSystemSupported()) {
			return null;
		}
		return GameHelper2.sendSyncBoosterCommand(1011, null);
	}

	/**
	 * 更新游戏信息
	 *
	 * @param gameinfo 最新的游戏基础信息
	 */
	public void updateGameInfo(String gameinfo) {
		if (!isSystemSupported()) {
			return;
		}
		// As in applyHardwareResource, a null string throws here, while an empty one is logged and
		// dropped.
		if (gameinfo.length() == 0) {
			Log.e("GameHelper", "the game info cant be empty");
			return;
		}
		GameHelper2.sendOnewayBoosterCommand(1, gameinfo);
	}

	/**
	 * 绑定线程
	 */
	public void tagThread(int tid, ResourceType resource, ThermalLevel level) {
		if (!isSystemSupported()) {
			return;
		}
		// The payload uses resource.id and level.value rather than enum positions, e.g.
		// {"tid":1234,"hardware":<id>,"level":<value>}.
		JSONObject jb = new JSONObject();
		try {
			jb.put("tid", tid);
			jb.put("hardware", resource.id);
			jb.put("level", level.value);
			GameHelper2.sendOnewayBoosterCommand(17, jb.toString());
		} catch (JSONException e) {
			Log.e("GameHelper", "tag thread failed");
		}
	}

	/**
	 * 给硬件资源上保险
	 */
	public void boostGame(ResourceType resource, ThermalLevel level, int timeout) {
		if (!isSystemSupported()) {
			return;
		}
		JSONObject jb = new JSONObject();
		try {
			jb.put("hardware", resource.id);
			jb.put("level", level.value);
			jb.put("timeout", timeout);
			GameHelper2.sendOnewayBoosterCommand(18, jb.toString());
		} catch (JSONException e) {
			Log.e("GameHelper", "boost game failed");
		}
	}

	/**
	 * 关闭硬件资源保险
	 */
	public void stopBoostGame(ResourceType resource) {
		if (!isSystemSupported()) {
			return;
		}
		// Only the resource id is sent; no level or timeout goes with the stop request.
		JSONObject jb = new JSONObject();
		try {
			jb.put("hardware", resource.id);
			GameHelper2.sendOnewayBoosterCommand(19, jb.toString());
		} catch (JSONException e) {
			Log.e("GameHelper", "stop boost game failed");
		}
	}

}
