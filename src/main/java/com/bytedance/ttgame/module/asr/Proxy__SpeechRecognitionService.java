/*
 * Wraps a SpeechRecognitionService that it creates itself and forwards every
 * ISpeechRecognitionService call to it unchanged. Each forwarded call is bracketed by
 * onProxyApiEnter and onProxyApiExit on the delegate's moduleApiMonitor. Both hooks receive the
 * module id "asr:impl:DEFAULT", the interface name, the implementation class name, the method
 * name, the parameter type names and the return type name. With no try/finally, an exception from
 * the delegate propagates before onProxyApiExit is reported.
 */
package com.bytedance.ttgame.module.asr;

import com.bytedance.ttgame.module.asr.api.ASRInitConfig;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService;
import com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService;

import java.util.List;

public class Proxy__SpeechRecognitionService implements ISpeechRecognitionService {

	/**
	 * Created in the constructor and never reassigned, so every call and both monitor hooks go to
	 * the same instance.
	 */
	private SpeechRecognitionService proxy;

	/**
	 * Returns the wrapped instance itself, so calls made on it skip the enter and exit reporting.
	 */
	public ISpeechRecognitionService getProxy() {
		return proxy;
	}

	public Proxy__SpeechRecognitionService() {
		proxy = new SpeechRecognitionService();
	}

	/**
	 * With no parameters, an empty type array and "void" are reported to both hooks.
	 */
	@Override
	public void cancelRecord() {
		proxy.moduleApiMonitor.onProxyApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "cancelRecord", new String[] {}, "void");
		proxy.cancelRecord();
		proxy.moduleApiMonitor.onProxyApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "cancelRecord", new String[] {}, "void");
	}

	/**
	 * The result is held in a local so that onProxyApiExit runs after the delegate call but before
	 * the return; the monitor receives only the type name, never the value.
	 */
	@Override
	public IVoiceMessageService getVoiceMessageService() {
		proxy.moduleApiMonitor.onProxyApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "getVoiceMessageService", new String[] {}, "com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService");
		IVoiceMessageService voiceServiceResult = proxy.getVoiceMessageService();
		proxy.moduleApiMonitor.onProxyApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "getVoiceMessageService", new String[] {}, "com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService");
		return voiceServiceResult;
	}

	/**
	 * Only the parameter's class name is reported; the config object itself goes to the delegate
	 * alone.
	 */
	@Override
	public void init(ASRInitConfig config) {
		proxy.moduleApiMonitor.onProxyApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "init", new String[] {"com.bytedance.ttgame.module.asr.api.ASRInitConfig"}, "void");
		proxy.init(config);
		proxy.moduleApiMonitor.onProxyApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "init", new String[] {"com.bytedance.ttgame.module.asr.api.ASRInitConfig"}, "void");
	}

	/**
	 * The raw List is forwarded as received and reported as "java.util.List", without an element
	 * type.
	 */
	@Override
	public void playVoice(List urls) {
		proxy.moduleApiMonitor.onProxyApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "playVoice", new String[] {"java.util.List"}, "void");
		proxy.playVoice(urls);
		proxy.moduleApiMonitor.onProxyApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "playVoice", new String[] {"java.util.List"}, "void");
	}

	/**
	 * Starting, stopping and cancelling a recording all follow the same order of enter, delegate,
	 * exit, with no argument data.
	 */
	@Override
	public void startRecord() {
		proxy.moduleApiMonitor.onProxyApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "startRecord", new String[] {}, "void");
		proxy.startRecord();
		proxy.moduleApiMonitor.onProxyApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "startRecord", new String[] {}, "void");
	}

	@Override
	public void stopRecord() {
		proxy.moduleApiMonitor.onProxyApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopRecord", new String[] {}, "void");
		proxy.stopRecord();
		proxy.moduleApiMonitor.onProxyApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopRecord", new String[] {}, "void");
	}

	@Override
	public void stopVoice() {
		proxy.moduleApiMonitor.onProxyApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopVoice", new String[] {}, "void");
		proxy.stopVoice();
		proxy.moduleApiMonitor.onProxyApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopVoice", new String[] {}, "void");
	}

	/**
	 * The proxy field is not cleared here, so the same delegate keeps receiving any later calls.
	 */
	@Override
	public void unInit() {
		proxy.moduleApiMonitor.onProxyApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "unInit", new String[] {}, "void");
		proxy.unInit();
		proxy.moduleApiMonitor.onProxyApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "unInit", new String[] {}, "void");
	}
}
