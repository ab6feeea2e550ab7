package com.elderex.androidrestart;

public final class R {

  private R() {}

  public static final class style {
    public static final int CustomTranslucentNoActionBar = 2131951861;

    private style() {}
  }
}
