package com.bytedance.ttgame.module.firebase.api;

public final class R {
  private R() {
  }
}
