/*
 * Wraps a CDKeyService it creates itself and forwards each ICDKeyService call to it, reporting
 * entry and exit to that service's moduleApiMonitor. Each report names the module, interface,
 * implementation class, method, parameter types and return type.
 */
package com.bytedance.ttgame.module.cdkey;

import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;

public class Proxy__CDKeyService implements ICDKeyService {
private CDKeyService proxy;
public Proxy__CDKeyService() {
proxy = new CDKeyService();
}

/**
 * Returns the wrapped service itself, so calls made on it skip the monitor reports.
 */
public ICDKeyService getProxy() {
return proxy;
}

@Override
public void cdkeyExchange(CDKeyInfo cdKeyInfo, CDKeyExchangeCallback callback) {
// The enter report comes before delegating; the exit report below is reached only when the call
// returns without throwing.
proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cdkey.api.ICDKeyService","com.bytedance.ttgame.module.cdkey.CDKeyService","cdkeyExchange",new String[]{"com.bytedance.ttgame.module.cdkey.api.CDKeyInfo","com.bytedance.ttgame.module.cdkey.api.ICDKeyService$CDKeyExchangeCallback"},"void");
proxy.cdkeyExchange(cdKeyInfo,callback);
proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cdkey.api.ICDKeyService","com.bytedance.ttgame.module.cdkey.CDKeyService","cdkeyExchange",new String[]{"com.bytedance.ttgame.module.cdkey.api.CDKeyInfo","com.bytedance.ttgame.module.cdkey.api.ICDKeyService$CDKeyExchangeCallback"},"void");
}

@Override
public void gmGiftExchange(GMUserInfo gmUserInfo, ExchangeCallback callback) {
// Same pattern as cdkeyExchange, with the GMUserInfo and ExchangeCallback parameter types named in
// both reports.
proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.cdkey.api.ICDKeyService","com.bytedance.ttgame.module.cdkey.CDKeyService","gmGiftExchange",new String[]{"com.bytedance.ttgame.module.cdkey.api.GMUserInfo","com.bytedance.ttgame.module.cdkey.api.ICDKeyService$ExchangeCallback"},"void");
proxy.gmGiftExchange(gmUserInfo,callback);
proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.cdkey.api.ICDKeyService","com.bytedance.ttgame.module.cdkey.CDKeyService","gmGiftExchange",new String[]{"com.bytedance.ttgame.module.cdkey.api.GMUserInfo","com.bytedance.ttgame.module.cdkey.api.ICDKeyService$ExchangeCallback"},"void");
}

}
