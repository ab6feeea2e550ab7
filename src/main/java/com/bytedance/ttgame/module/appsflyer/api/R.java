package com.bytedance.ttgame.module.appsflyer.api;

public final class R {
  private R() {}
}
