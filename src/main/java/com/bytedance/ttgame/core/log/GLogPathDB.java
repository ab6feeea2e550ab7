package com.bytedance.ttgame.core.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Keeps on the device the last steps of each module's flows (GLogPathData), so that when the
 * remote settings ask for a module's backtrack, its steps can be sent to the SDK monitor.
 */
public class GLogPathDB {
    private static final String TAG = "GLogPathDB";
    private static final String DB_NAME = "gsdk_glog_path.db";
    private static final String TABLE = "path_data";
    private static final int MAX_ROWS_PER_MODULE = 200;

    private static volatile Helper helper;

    private static SQLiteDatabase db() {
        if (helper == null) {
            synchronized (GLogPathDB.class) {
                if (helper == null) {
                    Context context = SdkCoreData.getInstance().getAppContext();
                    if (context == null) {
                        context = ModuleManager.INSTANCE.getAppContext();
                    }
                    if (context == null) {
                        return null;
                    }
                    helper = new Helper(context.getApplicationContext());
                }
            }
        }
        return helper.getWritableDatabase();
    }

    /**
     * Keeps one step; a module keeps its last 200 steps.
     */
    public static void record(GLogPathData data) {
        if (data == null) {
            return;
        }
        try {
            SQLiteDatabase db = db();
            if (db == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("module", data.getModule());
            values.put("time", data.getTime());
            values.put("content", data.toString());
            db.insert(TABLE, null, values);
            db.delete(TABLE, "module = ? AND id NOT IN (SELECT id FROM " + TABLE
                            + " WHERE module = ? ORDER BY id DESC LIMIT " + MAX_ROWS_PER_MODULE + ")",
                    new String[]{data.getModule(), data.getModule()});
        } catch (Exception e) {
            Timber.tag(TAG).w("record failed: %s", e.toString());
        }
    }

    /**
     * Sends the kept steps of a module to the SDK monitor as a "gsdk_backtrack" record
     * {module, paths: [{time, content}]} and forgets them.
     */
    public static void uploadPathData(String module) {
        try {
            SQLiteDatabase db = db();
            if (db == null || module == null || module.isEmpty()) {
                return;
            }
            JSONArray paths = new JSONArray();
            long lastId = -1;
            Cursor cursor = db.query(TABLE, new String[]{"id", "time", "content"}, "module = ?",
                    new String[]{module}, null, null, "id ASC");
            try {
                while (cursor.moveToNext()) {
                    lastId = cursor.getLong(0);
                    JSONObject path = new JSONObject();
                    path.put("time", cursor.getLong(1));
                    path.put("content", cursor.getString(2));
                    paths.put(path);
                }
            } finally {
                cursor.close();
            }
            if (paths.length() == 0) {
                return;
            }
            ISdkMonitorLogService service = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
            if (service == null) {
                return;
            }
            JSONObject log = new JSONObject();
            log.put("module", module);
            log.put("paths", paths);
            service.monitorCommonLog("gsdk_backtrack", log);
            db.delete(TABLE, "module = ? AND id <= ?", new String[]{module, String.valueOf(lastId)});
        } catch (Exception e) {
            Timber.tag(TAG).w("upload failed: %s", e.toString());
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "module TEXT NOT NULL, time INTEGER NOT NULL, content TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
