/*
 * Serves three media functions over the bridge: picking images or videos, previewing a list of
 * media, and saving an image from a URL to the album. Each handler needs the current activity and
 * reads loosely typed map values in per-key try blocks with fallbacks. The "selected" list is
 * rebuilt into LocalMedia objects using the same hyphenated keys that pick results emit, so a pick
 * result can be passed back for preselection or preview. Pick and save answer later from their
 * listeners, while preview answers as soon as the viewer call returns.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.module.rn.api.ISaveImageListener;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import gsdk.impl.rn.DEFAULT.RnAlbumSaver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNMediaSelectModule extends ICommonBridgeInterface {

    private static final String TAG = "RNMediaSelectModule";

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Returns false so activity results are not consumed here.
        return false;
    }

    @Override
    public void onBridgeCalled(String methodName, HashMap params, final IResultCallback callback) {

        if ("pickMedia".equals(methodName)) {
            handlePickMedia(params, callback);

        } else if ("preview".equals(methodName)) {
            handlePreviewMedia(params, callback);

        } else if ("saveImage".equals(methodName)) {
            handleSaveImage(params, callback);

        } else {
            // Codes here and in the pick and preview handlers are Strings ("0" and "-1"), while
            // handleSaveImage mostly uses Integers, so callers must accept both types.
            HashMap returnData = new HashMap();
            returnData.put("code", "-1");
            returnData.put("message", "method should be pickMedia or preview or saveImage");
            callback.onFailed(returnData);
        }
    }

    private void handlePickMedia(HashMap params, final IResultCallback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            if (params == null) {
                HashMap returnData = new HashMap();
                returnData.put("code", "-1");
                returnData.put("message", "map is null");
                callback.onFailed(returnData);
                return;
            }

            // Starts as "" so an absent key falls into the empty check below. A present but null
            // value also counts as empty for TextUtils.isEmpty.
            String choose_type="";
            if(params.containsKey("choose_type")){
                choose_type=(String)params.get("choose_type");
            }

            // Only "image", "video" and "all" pass. The empty branch between the two checks lets
            // those values continue.
            if (TextUtils.isEmpty(choose_type) ){
                HashMap returnData = new HashMap();
                returnData.put("code", "-1");
                returnData.put("message", "choose_type is empty");
                callback.onFailed(returnData);
                return;
            }else if ("image".equals(choose_type) ||"video".equals(choose_type) ||"all".equals(choose_type)){
            }else {
                HashMap returnData = new HashMap();
                returnData.put("code", "-1");
                returnData.put("message", "choose_type should be one of image|video|all");
                callback.onFailed(returnData);
                return;
            }

            // Numeric options arrive boxed as Double and are truncated to int, so 4.9 becomes 4. A
            // missing key or another boxed type throws, and the default stays: span_count 4,
            // max_count 9, max_duration 0.
            int span_count=4;
            try {
                span_count=(int)((double)params.get("span_count"));
            }catch (Exception e){}

            int max_count=9;
            try {
                max_count=(int)((double)params.get("max_count"));
            }catch (Exception e){}

            // Boolean options keep their defaults when absent or not Boolean: is_gif and
            // is_compress are true, display_camera is false and is_dispatch is true.
            boolean is_gif=true;
            try {
                is_gif=(boolean)params.get("is_gif");
            }catch (Exception e){}

            boolean is_compress=true;
            try {
                is_compress=(boolean)params.get("is_compress");
            }catch (Exception e){}

            int max_duration=0;
            try {
                max_duration=(int)((double)params.get("max_duration"));
            }catch (Exception e){}

            String max_duration_hint_string="";
            try {
                max_duration_hint_string=(String)params.get("max_duration_hint_string");
            }catch (Exception e){}

            List<LocalMedia> selected = new ArrayList<>();
            List<Map> selected_map=null;
            try {
                // The cast is unchecked. A non-List value throws here and is caught, leaving no
                // preselection. A List with non-Map elements passes, and each bad element fails
                // when it is assigned to item below, is caught, and is skipped.
                selected_map=(List<Map>)params.get("selected");
            }catch (Exception e){e.printStackTrace();}

            if(selected_map!=null){
                for(int i=0;i<selected_map.size();i++){
                    Map item=null;
                    try {
                        item=selected_map.get(i);
                    }catch (Exception e){e.printStackTrace();}
                    if(item!=null){
                        LocalMedia media=new LocalMedia();
                        // The id comes as a String and is parsed to a long. An empty id leaves the
                        // LocalMedia default, and an unparsable one is logged and also left unset.
                        String id=(String) item.get("id");
                        if(!TextUtils.isEmpty(id)){
                            try {
                                media.setId(Long.parseLong(id));
                            }catch (Exception e){
                                Log.e(TAG, e.getMessage());
                            }
                        }
                        media.setMimeType((String) item.get("mime-type"));

                        try {
                            // Casting to int unboxes an Integer, so a width or height sent as a
                            // Double throws and stays unset here, unlike the rounding used in
                            // handlePreviewMedia.
                            media.setWidth((int)item.get("width"));
                        }catch (Exception e){}
                        try {
                            media.setHeight((int)item.get("height"));
                        }catch (Exception e){}
                        try {
                            media.setCompressPath((String) item.get("compress-path"));
                        }catch (Exception e){}
                        try {
                            media.setRealPath((String) item.get("real-path"));
                        }catch (Exception e){}
                        try {
                            media.setPath((String) item.get("res-path"));
                        }catch (Exception e){}
                        try {
                            media.setSandboxPath((String) item.get("sandbox-path"));
                        }catch (Exception e){}
                        selected.add(media);
                    }
                }
            }

            boolean display_camera=false;
            try {
                display_camera=(boolean)params.get("display_camera");
            }catch (Exception e){}

            boolean is_dispatch=true;
            try {
                is_dispatch=(boolean)params.get("is_dispatch");
            }catch (Exception e){e.printStackTrace();}

            OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    HashMap returnData = new HashMap();
                    returnData.put("code", "0");
                    returnData.put("message", "success");

                    List dataList=new ArrayList();
                    for (LocalMedia media : result) {
                        HashMap single=new HashMap();
                        single.put("id",String.valueOf(media.getId()));
                        // The "path" entry prefers the compress path, then the sandbox path, then
                        // the real path. For example, an item with no compress path and sandbox
                        // path "/s/a.jpg" reports "/s/a.jpg" even when a real path exists.
                        if(TextUtils.isEmpty(media.getCompressPath()) ){
                            if(TextUtils.isEmpty(media.getSandboxPath())){
                                single.put("path",media.getRealPath());
                            }else{
                                single.put("path",media.getSandboxPath());
                            }
                        }else{
                            single.put("path",media.getCompressPath());
                        }
                        single.put("mime-type",media.getMimeType());
                        single.put("width",media.getWidth());
                        single.put("height",media.getHeight());
                        single.put("compress-path",media.getCompressPath());
                        single.put("sandbox-path",media.getSandboxPath());
                        single.put("real-path",media.getRealPath());
                        single.put("res-path",media.getPath());

                        dataList.add(single);
                    }
                    returnData.put("data",dataList);

                    callback.onSuccess(returnData);
                }

                @Override
                public void onCancel() {
                    HashMap returnData = new HashMap();
                    returnData.put("code", "-1");
                    returnData.put("message", "onCancel");
                    callback.onFailed(returnData);
                }
            };

            // The flag chooses MediaSelector.pickMediaDispatch or MediaSelector.pickMedia; both
            // get the same arguments in the same order.
            if(is_dispatch){
                MediaSelector.pickMediaDispatch(activity,choose_type,is_compress,span_count,is_gif,max_count,selected,display_camera,
                        max_duration, max_duration_hint_string, onResultCallbackListener);
            }else {
                MediaSelector.pickMedia(activity,choose_type,is_compress,span_count,is_gif,max_count,selected,display_camera,
                        max_duration, max_duration_hint_string, onResultCallbackListener);
            }

        } else {
            HashMap returnData = new HashMap();
            returnData.put("code", "-1");
            returnData.put("message", "Activity doesn't exist");
            callback.onFailed(returnData);
        }
    }

    private void handlePreviewMedia(HashMap params, final IResultCallback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {

            // Every params read in this handler sits in a try block, so a null map leaves position
            // 0, an empty list and each flag at its default.
            int position=0;
            try {
                position=(int)((double)params.get("position"));
            }catch (Exception e){e.printStackTrace();}

            ArrayList<LocalMedia> selected = new ArrayList();
            List<Map> selected_map=null;
            try {
                selected_map=(List<Map>)params.get("selected");
            }catch (Exception e){e.printStackTrace();}

            if(selected_map!=null){
                for(int i=0;i<selected_map.size();i++){
                    Map item=null;
                    try {
                        item=selected_map.get(i);
                    }catch (Exception e){e.printStackTrace();}
                    if(item!=null){
                        LocalMedia media=new LocalMedia();
                        String id=(String) item.get("id");
                        if(!TextUtils.isEmpty(id)){
                            try {
                                media.setId(Long.parseLong(id));
                            }catch (Exception e){
                                Log.e(TAG, e.getMessage());
                            }
                        }
                        media.setCompressPath((String) item.get("compress-path"));
                        media.setRealPath((String) item.get("real-path"));
                        media.setPath((String) item.get("res-path"));
                        // When no "res-path" was sent, this falls back to the "path" key, which
                        // pick results fill from the compress, sandbox or real path.
                        if(TextUtils.isEmpty(media.getPath())){
                            media.setPath((String) item.get("path"));
                        }
                        media.setMimeType((String) item.get("mime-type"));

                        try {
                            // Dimensions are read as Double and rounded, so 1079.6 becomes 1080.
                            // An Integer value throws and leaves the size unset.
                            media.setWidth((int)Math.round((double)item.get("width")));
                        }catch (Exception e){e.printStackTrace();}
                        try {
                            media.setHeight((int)Math.round((double)item.get("height")));
                        }catch (Exception e){e.printStackTrace();}
                        selected.add(media);
                    }
                }
            }

            boolean is_dispatch=true;
            try {
                is_dispatch=(boolean)params.get("is_dispatch");
            }catch (Exception e){}

            boolean can_download=false;
            try {
                can_download=(boolean)params.get("can_download");
            }catch (Exception e){}
            boolean show_position=false;
            try {
                show_position=(boolean)params.get("show_position");
            }catch (Exception e){}
            boolean huge_mode=false;
            try {
                huge_mode=(boolean)params.get("huge_mode");
            }catch (Exception e){}

            // As in handlePickMedia, the flag chooses the dispatch or plain MediaSelector entry
            // with identical arguments.
            if(is_dispatch){
                MediaSelector.previewMediaDispatch(activity, position, selected, can_download, show_position, huge_mode);
            }else {
                MediaSelector.previewMedia(activity, position, selected, can_download, show_position, huge_mode);
            }

            // Success is reported as soon as the preview call returns, without waiting for the
            // viewer to close.
            HashMap returnData = new HashMap();
            returnData.put("code", "0");
            returnData.put("message", "success");
            callback.onSuccess(returnData);

        } else {
            HashMap returnData = new HashMap();
            returnData.put("code", "-1");
            returnData.put("message", "Activity doesn't exist");
            callback.onFailed(returnData);
        }
    }

    private void handleSaveImage(HashMap params, final IResultCallback callback){
        Activity activity = getCurrentActivity();
        if (activity != null) {
            if (params == null) {
                HashMap returnData = new HashMap();
                returnData.put("code", -1);
                returnData.put("message", "map is null");
                callback.onFailed(returnData);
                return;
            }

            // The url must be a non-empty String. An absent key, a null value or "" all fail with
            // code -1 before anything is saved.
            String url="";
            if(params.containsKey("url")){
                url=(String)params.get("url");
            }

            if (TextUtils.isEmpty(url) ){
                HashMap returnData = new HashMap();
                returnData.put("code", -1);
                returnData.put("message", "url is empty");
                callback.onFailed(returnData);
                return;
            }

            RnAlbumSaver.saveImage(activity, url, new ISaveImageListener() {
                @Override
                public void onSuccess(int code, File image) {
                    HashMap returnData = new HashMap();
                    if(image!=null){
                        // The code comes from RnAlbumSaver, and "data" carries the saved file's
                        // absolute path.
                        returnData.put("code", code);
                        returnData.put("message", "success");
                        returnData.put("data", image.getAbsolutePath());
                        callback.onSuccess(returnData);
                    }else{
                        HashMap failData = new HashMap();
                        // A success callback without a file is turned into a failure with code
                        // -9999.
                        failData.put("code", -9999);
                        failData.put("message", "image is null");
                        callback.onFailed(failData);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    HashMap returnData = new HashMap();
                    // The saver's own code and message are passed through unchanged.
                    returnData.put("code", code);
                    returnData.put("message", msg);
                    callback.onFailed(returnData);
                }
            });

        } else {
            HashMap returnData = new HashMap();
            returnData.put("code", "-1");
            returnData.put("message", "Activity doesn't exist");
            callback.onFailed(returnData);
        }
    }

    @Override
    public String getName() {
        return "RNMediaSelectModule";
    }


}
