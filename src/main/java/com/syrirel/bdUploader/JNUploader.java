/*
 * Drives a single image upload from Unity. Setters store the endpoint, credentials, timeouts and
 * file path, and SingleImageUpload then builds a new uploader, wires in a file reader for that
 * path and starts it. The uploader's notify callbacks map to Succeed or Failed. Both stop the
 * upload, drain its queued events into the log, then pass the image key or a JSON error string to
 * the listener. Settings are read only inside SingleImageUpload, so they must be set before it is
 * called. Close stops and releases the uploader and drops the listener.
 */
package com.syrirel.bdUploader;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.ss.bduploader.BDImageXInfo;
import com.ss.bduploader.BDImageXUploader;
import com.ss.bduploader.BDImageXUploaderListener;
import com.ss.bduploader.UploadEventManager;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JNUploader {
    public static final String TAG = "image_upload";

    private BDImageXUploader m_Loader;
    private JNUploaderResponListener m_Listener;
    private JNUploaderError m_LastError;
    private String m_Domain;
    private String m_AccessKeyId;
    private String m_SecretAccessKey;
    private String m_SessionToken;
    private String m_ServiceId;
    private String m_FilePath;
    /**
     * Defaults passed unchanged to the uploader's timeout and failure-limit setters unless
     * overridden before starting.
     */
    private int m_RWTimeout = 40;
    private int m_MaxFailTime = 70;
    private int m_TranTimeoutUnit = 8;
    /**
     * Picks the second argument of setNetworkType for key 404 in SingleImageUpload: 1 when true,
     * -1 when false.
     */
    private boolean m_BackUpNetWork;

    public void SetUploadDomain(String domain) {
        m_Domain = domain;
    }

    public void SetUploadParameter(
            String accessKey,
            String secret,
            String seesionToken,
            String serviceId) {
        m_AccessKeyId = accessKey;
        m_SecretAccessKey = secret;
        m_SessionToken = seesionToken;
        m_ServiceId = serviceId;
    }

    public void SetEnableBackUpNetType(boolean b)
    {
        m_BackUpNetWork  = b;
    }
    public void SetRWTimeout(int value)
    {
        m_RWTimeout = value;
    }
    public void SetMaxFailTime(int value)
    {
        m_MaxFailTime = value;
    }
    public void SetTranTimeOutUnit(int value)
    {
        m_TranTimeoutUnit = value;
    }

    public void SetListener(JNUploaderResponListener listener) {
        m_Listener = listener;
    }

    public void SetFilePath(String filePath) {
        m_FilePath = filePath;
    }

    /**
     * Returns the permissions not yet granted, in input order; an empty list means all are
     * granted.
     */
    public List<String> CheckPermission(Context context, String[] permissions) {
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < permissions.length; ++i) {
            if (ActivityCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                result.add(permissions[i]);
            }
        }
        return result;
    }

    private void requestPermission(Activity ctx, String[] permissions) {
        ActivityCompat.requestPermissions(ctx, permissions, 100);
    }

    public void SingleImageUpload() {
        Log.d(TAG, String.format("start upload fileName: %s", m_FilePath));

        // If creation fails, the error is reported through Failed with INIT_BDIMAGEUPLOADER_ERROR
        // and the method returns. Otherwise the result arrives later through the listener set
        // below.
        try {
            m_Loader = new BDImageXUploader();
        } catch (Exception e) {
            Log.e(TAG, "create imageUploader failed");
            m_LastError = new JNUploaderError(JNUpLoaderErrorDefines.INIT_BDIMAGEUPLOADER_ERROR,
                    -1,
                    "Create ImageUploader Failed");
            Failed();
            return;
        }

        m_Loader.setUploadDomain(m_Domain);
        m_Loader.setFilePath(1, new String[]{m_FilePath});
        // The reader gets the path and Unity's activity as context, so it can fall back to
        // MediaStore when the path is not a readable regular file.
        JNMediaDataReaderImplFD reader = new JNMediaDataReaderImplFD(UnityPlayer.currentActivity, m_FilePath);
        m_Loader.setMediaDataReader(reader, 1);
        m_Loader.setTopAccessKey(m_AccessKeyId);
        m_Loader.setTopSecretKey(m_SecretAccessKey);
        m_Loader.setTopSessionToken(m_SessionToken);
        m_Loader.setServiceID(m_ServiceId);
        m_Loader.setEnableHttps(1);
        m_Loader.setNetworkType(403, 0);
        if(m_BackUpNetWork)
        {
            m_Loader.setNetworkType(404, 1);
        }
        else
        {
            m_Loader.setNetworkType(404, -1);
        }
        m_Loader.setRWTimeout(m_RWTimeout);
        m_Loader.setMaxFailTime(m_MaxFailTime);
        m_Loader.setTranTimeOutUnit(m_TranTimeoutUnit);
        // Only notify models 6, 7 and 2 are handled and the rest are ignored, so the caller hears
        // nothing until one of these arrives.
        m_Loader.setListener(new BDImageXUploaderListener() {
            @Override
            public void onNotify(int model, long parameter, BDImageXInfo info) {
                switch (model) {
                    case 6:
                        Succeed(info);
                        break;
                    case 7:
                        String wrongInfo = String.format("single image wrong. parameter: %s, errCode: %s, mImageTosKey: %s,  metaInfo: %s, encryptionInfo: %s",
                                parameter,
                                info.mErrorCode,
                                info.mImageTosKey,
                                info.mMetaInfo,
                                info.mEncryptionMeta);

                        // The record holds the category and the uploader's error code, and
                        // GetLastError later serializes it for the listener.
                        m_LastError = new JNUploaderError(JNUpLoaderErrorDefines.UPLOAD_SINGLE_FAILED, info.mErrorCode, wrongInfo);
                        Failed();
                        break;
                    case 2:
                        String wrongInfoFailed = String.format("upload wrong. parameter: %s, errCode: %s, mImageTosKey: %s,  metaInfo: %s, encryptionInfo: %s",
                                parameter,
                                info.mErrorCode,
                                info.mImageTosKey,
                                info.mMetaInfo,
                                info.mEncryptionMeta);

                        m_LastError = new JNUploaderError(JNUpLoaderErrorDefines.UPLOAD_FAILED, info.mErrorCode, wrongInfoFailed);
                        Failed();
                        break;
                }
            }

            @Override
            public void onLog(int code, int subCode, String info) {
                String logInfo = String.format("log info what: %d, code: %d, info: %s", code, subCode, info);
                Log.d(TAG, logInfo);
                // Log lines are forwarded only while a listener is set, so none reach the caller
                // after Close.
                if(m_Listener!=null) {
                    m_Listener.OnLog(logInfo);
                }
            }

            @Override
            public int imageXUploadCheckNetState(int netState, int netType) {
                return 1;
            }
        });

        m_Loader.start();
    }

    /**
     * Does nothing when no uploader exists, so Close also works before any upload.
     */
    public void Stop() {
        if (m_Loader != null) {
            m_Loader.stop();
        }
    }

    public void Close() {
        // 终止当前上传
        Stop();

        // 通知对象释放相关资源
        if (m_Loader != null) {
            // Clearing the reference makes a later Stop or Close skip the released uploader.
            m_Loader.close();
            m_Loader = null;
        }

        m_Listener = null;
    }

    /**
     * Serializes the last error as a JSON object with ErrType, ErrorCode and ErrMsg. It returns an
     * empty string when there is no error or the JSON step throws.
     */
    public String GetLastError() {
        if (m_LastError != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("ErrType", m_LastError.ErrType);
                obj.put("ErrorCode", m_LastError.ErrorCode);
                obj.put("ErrMsg", m_LastError.ErrMsg);
                return obj.toString();
            } catch (Exception e) {
            }
        }
        return "";
    }

    Boolean CheckReadPermission() {
        // Below API 23 permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        try {
            String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE};
            //权限检查
            List<String> permission = CheckPermission(UnityPlayer.currentActivity, permissions);
            return permission.isEmpty();
        } catch (Exception e) {
            // Any exception counts as not granted.
            return false;
        }
    }

    /**
     * The error must be stored in m_LastError before this call, because the listener receives
     * GetLastError's JSON.
     */
    void Failed() {
        UploadLogger();
        if (m_Listener != null) {
            m_Listener.OnFailed(GetLastError());
        }
    }

    void Succeed(BDImageXInfo info) {
        UploadLogger();
        Log.d(TAG, String.format("image uri:%s", info.mImageTosKey));
        if (m_Listener != null) {
            m_Listener.OnSucceed(info.mImageTosKey);
        }
    }

    //上传日志
    void UploadLogger() {
        // Stops the upload before draining its queued events to the log; an entry that fails to
        // parse is printed and skipped.
        Stop();

        JSONArray array = UploadEventManager.instance.popAllEvents();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject json = array.getJSONObject(i);
                    if (json != null) {
                        Log.d(TAG, String.format("upload log info  %s", json.toString()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
