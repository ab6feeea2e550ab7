package com.bytedance.ttgame.module.appsflyer.bridge;

public final class R {
  private R() {}
}
