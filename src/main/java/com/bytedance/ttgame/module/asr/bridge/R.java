package com.bytedance.ttgame.module.asr.bridge;

public final class R {
	private R() {

	}
}
