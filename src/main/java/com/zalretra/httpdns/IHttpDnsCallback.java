/*
 * Callback interface that receives a DnsResult once an HTTP DNS resolution completes.
 */
package com.zalretra.httpdns;

public interface IHttpDnsCallback {
	//DNS域名解析回调接口
	void onHttpDnsCompleted(DnsResult result);
}
