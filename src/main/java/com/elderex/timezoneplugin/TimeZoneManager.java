/*
 * Reports the device's default time zone and the offsets of named zones, both now and at a moment
 * thirty days ahead, so a caller can compare offset and daylight-saving state across that span.
 * Each method builds its own TimeZone, and no state is shared beyond the log tag.
 */
package com.elderex.timezoneplugin;

import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeZoneManager {
    private final String TAG = "TimeZoneManager";
    public TimeZoneManager(){};

    public String GetTimeZoneID(){
        try{
            String timezone_name = Calendar.getInstance().getTimeZone().getID();
            Log.d(TAG,"timezone_name"+timezone_name);
            return timezone_name;
        }catch (Exception e){
            return "";
        }
    }

    public float GetRawOffset(){
        try{
            TimeZone tz = TimeZone.getDefault();
            // Converts milliseconds to hours, so a raw offset of 19,800,000 ms gives 5.5. The raw
            // offset excludes daylight saving. The result is clamped to -12..12, so a zone at +14
            // (50,400,000 ms) reports 12.
            float offset = (1.0f*tz.getRawOffset())/(1000*3600);

            offset = offset<-12.0f?-12.0f:offset;
            offset = offset>12.0f?12.0f:offset;
            Log.d(TAG,"offset"+offset);
            return offset;
        }catch (Exception e){
            // 100 lies outside the clamped range, so it marks failure unambiguously.
            return 100.0f;
        }
    }

    public float GetRawOffsetById(String id){
        try{
            // An unrecognised id yields GMT rather than an exception, so a bad id reads as offset
            // 0.
            TimeZone tz = TimeZone.getTimeZone(id);
            float offset = (1.0f*tz.getRawOffset())/(1000*3600);

            offset = offset<-12.0f?-12.0f:offset;
            offset = offset>12.0f?12.0f:offset;
            Log.d(TAG," id:"+id+" offset:"+offset);
            return offset;
        }catch (Exception e){
            return 100.0f;
        }
    }

    public double GetOffsetGMT(String id){
        Log.d(TAG,"GetOffsetGMT: ");
        TimeZone tz = TimeZone.getTimeZone(id);
        Log.d(TAG,tz.getID());
        double DO = 0.0;
        long current = System.currentTimeMillis();
        // Unlike the float methods, this returns unclamped milliseconds and includes any daylight
        // saving in effect at the given moment.
        DO = tz.getOffset(current);
        return DO;
    }

    public boolean IsDayLightSavingTime(String id){
        Log.d(TAG,"IsDayLightSavingTime: ");
        TimeZone tz = TimeZone.getTimeZone(id);
        Log.d(TAG,tz.getID());
        Date now = new Date();
        boolean isDayLightSavingTime = tz.inDaylightTime(now);
        return isDayLightSavingTime;
    }

    public double GetOffsetGMT30(String id){
        Log.d(TAG,"GetOffsetGMT30: ");
        TimeZone tz = TimeZone.getTimeZone(id);
        Log.d(TAG,tz.getID());
        double DO = 0.0;
        // The long suffixes matter: thirty days is 2,592,000,000 ms, which is beyond int range, so
        // int arithmetic would overflow.
        long current = System.currentTimeMillis() + 30l* 24l*3600l*1000l;
        DO = tz.getOffset(current);
        return DO;
    }

    public boolean IsDayLightSavingTime30(String id){
        Log.d(TAG,"IsDayLightSavingTime30: ");
        TimeZone tz = TimeZone.getTimeZone(id);
        Log.d(TAG,tz.getID());
        Date now30 = new Date(System.currentTimeMillis()+ 30l* 24l*3600l*1000l);
        boolean isDayLightSavingTime = tz.inDaylightTime(now30);
        return isDayLightSavingTime;
    }


}
