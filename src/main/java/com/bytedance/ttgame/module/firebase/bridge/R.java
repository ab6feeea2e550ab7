package com.bytedance.ttgame.module.firebase.bridge;

public final class R {
  private R() {
  }
}
