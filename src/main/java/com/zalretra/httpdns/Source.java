package com.zalretra.httpdns;

/**
 * Tells where a DnsResult came from; UNKNOWN covers everything else.
 */
public enum Source {
	/**
	 * http dns 缓存
	 */
	HTTPDNS_CACHE,
	/**
	 * http dns 旧缓存
	 */
	HTTPDNS_STALE_CACHE,
	/**
	 * http dns 请求，无缓存
	 */
	HTTPDNS_REQUEST,
	/**
	 * local dns 请求
	 */
	LOCALDNS_REQUEST,
	/**
	 * local dns 缓存
	 */
	LOCALDNS_CACHE,
	/**
	 * 其他
	 */
	UNKNOWN
}
