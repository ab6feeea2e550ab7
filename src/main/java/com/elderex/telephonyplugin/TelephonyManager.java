/*
 * Exposes Android telephony queries and permission requests to a Unity game, using
 * UnityPlayer.currentActivity as the context for every call. The request methods start the
 * platform's asynchronous permission flow and report only whether that call was issued. The
 * getters share one lazily created platform TelephonyManager and copy each answer into a shared
 * result field before returning it. Every public method catches any exception and answers false or
 * an empty string instead, so the Unity side never sees a Java exception.
 */
package com.elderex.telephonyplugin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.unity3d.player.UnityPlayer;

public class TelephonyManager {
    /**
     * Created by whichever getter runs first, from the current activity, and reused by all later
     * getters.
     */
    private android.telephony.TelephonyManager telephonyManager;
    /**
     * Holds the value fetched most recently by any getter; each getter overwrites it.
     */
    private String result;

    public boolean RequestPermission(String value){
        try{
            String[] requestPermission = new String[]{value};
            // Uses request code 0, the same code as RequestNumberPermissions. Returning true only
            // means the request was dispatched; the user's answer arrives later through the
            // activity.
            ActivityCompat.requestPermissions(UnityPlayer.currentActivity, requestPermission, 0);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    public boolean RequestPermissionsRationale(String permission, String toastMessage){
        try{
            // The toast appears only when the platform says a rationale should be shown; the
            // method returns true either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayer.currentActivity,permission))
            {
                Toast.makeText(UnityPlayer.currentActivity,toastMessage,Toast.LENGTH_SHORT).show();
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }

    public boolean RequestNumberPermissions(){
        try{
            // Asks for all three permissions in one request. Any one of them being granted is
            // enough to skip the log in GetLine1Number.
            ActivityCompat.requestPermissions(UnityPlayer.currentActivity, new String[]{
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.READ_PHONE_NUMBERS,
                    android.Manifest.permission.READ_SMS}, 0);
            return true;
        }catch (Exception e){
            return  false;
        }
    }

    public String GetLine1Number(){
        try{
            if(telephonyManager == null)
            {
                telephonyManager = (android.telephony.TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            }

            // The && chain logs only when none of the three permissions is granted. Logging does
            // not stop execution, so the read below is always attempted, and a SecurityException
            // from the platform ends in the catch, which returns an empty string.
            if (ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                Log.e("Error", "No permission for getLine1Number");
            }
            result = telephonyManager.getLine1Number();
            return result;
        }catch (Exception e){
            // An empty string stands for any failure, so callers cannot tell it apart from a value
            // the platform itself reports as empty.
            return "";
        }
    }

    public String GetSimCountryIso(){
        try{
            if(telephonyManager == null)
            {
                telephonyManager = (android.telephony.TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            }
            result = telephonyManager.getSimCountryIso();
            return result;
        }catch (Exception e){
            return "";
        }
    }

    public String GetNetworkCountryIso(){
        try{
            if(telephonyManager == null)
            {
                telephonyManager = (android.telephony.TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            }
            result = telephonyManager.getNetworkCountryIso();
            return result;
        }catch (Exception e){
            return "";
        }
    }

    public String GetNetworkOperator(){
        try{
            if(telephonyManager == null)
            {
                telephonyManager = (android.telephony.TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            }
            // This reads the network the device is currently registered on, while GetSimOperator
            // reads the SIM's home operator; the two can differ when roaming.
            result = telephonyManager.getNetworkOperator();
            return result;
        }catch (Exception e){
            return "";
        }
    }

    public String GetNetworkOperatorName(){
        try{
            if(telephonyManager == null)
            {
                telephonyManager = (android.telephony.TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            }
            result = telephonyManager.getNetworkOperatorName();
            return result;
        }catch (Exception e){
            return "";
        }
    }

    public String GetSimOperator(){
        try{
            if(telephonyManager == null)
            {
                telephonyManager = (android.telephony.TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            }
            result = telephonyManager.getSimOperator();
            return result;
        }catch (Exception e){
            return "";
        }
    }

    public String GetSubscriberId(){
        try{
            if(telephonyManager == null)
            {
                telephonyManager = (android.telephony.TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            }

            // This is the same gate as in GetLine1Number: it only logs, and only when all three
            // permissions are missing.
            if (ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                Log.e("Error", "No permission for getLine1Number");
            }
            result = telephonyManager.getSubscriberId();
            return result;
        }catch (Exception e){
            return "";
        }
    }
}
