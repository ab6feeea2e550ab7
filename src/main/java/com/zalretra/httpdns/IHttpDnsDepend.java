package com.zalretra.httpdns;

import android.content.Context;

/**
 * Supplies host app data to HttpDns; getContext2 and getAppId2 are used under these names.
 */
public interface IHttpDnsDepend {
	/**
	 * 获得Context
	 */
	Context getContext2();

	/**
	 * 获得业务方appid
	 * @return 返回appid
	 */
	String getAppId2();

	/**
	 * 获得业务方DeviceId
	 * @return 返回DeviceId
	 */
	String getDeviceId();

	/**
	 * 是否进入debug模式
	 * @return 返回是否进入debug
	 */
	@Deprecated
	boolean isDebugEnabled();

	/**
	 * 获取http解析超时时间
	 * @return 返回超时时间
	 */
	@Deprecated
	long getTimeoutMillis();

	/**
	 * 获得Dns服务器列表
	 * @return 返回域名服务器列表
	 */
	String[] getDnsServers();

	/**
	 * 获取Region
	 * @return 返回region
	 */
	String getRegion();
}
