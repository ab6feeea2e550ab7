package com.zalretra.httpdns;

import com.zalretra.httpdns.util.Ipv6ConnectionManager;

import java.util.concurrent.Callable;

/**
 * Callable wrapper that runs Ipv6ConnectionManager.detectNetworkReachable when invoked, so an
 * executor can run it, and returns null.
 */
public class Ipv6DetectCall implements Callable<Void> {

	@Override
	public Void call() {
		Ipv6ConnectionManager.detectNetworkReachable();
		return null;
	}
}
