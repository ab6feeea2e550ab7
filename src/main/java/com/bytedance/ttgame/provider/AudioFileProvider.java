/*
 * A content provider used only for its creation callback: when the system creates it, onCreate
 * initializes the audio hook with the application context and logs the result. Every data
 * operation does nothing and returns 0 or null.
 */
package com.bytedance.ttgame.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.ttgame.audio.AudioHook;
import com.bytedance.ttgame.audio.AudioLog;

public class AudioFileProvider extends ContentProvider {

  @Override public boolean onCreate() {
    // Without a context the hook is skipped and an error is logged, yet onCreate still reports
    // success by returning true.
    if (getContext() != null && getContext().getApplicationContext() != null) {
      hook(getContext().getApplicationContext());
    } else {
      AudioLog.e("AudioFileProvider get null Context:" + getContext());
    }
    return true;
  }

  private void hook(Context context) {
    AudioLog.d("AudioFileProvider");
    AudioLog.d("AudioFileProvider: init result=" + AudioHook.init(context));
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    // not need
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    // not need
    return null;
  }

  @Override public Uri insert(Uri uri, ContentValues values) {
    // not need
    return null;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    // not need
    return null;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // not need
    return 0;
  }
}
