/*
 * Collects the outcome of one recording: the errors reported during capture, whether the
 * output-end event arrived with its main file path, and a final result code. checkCallBackResult
 * settles the outcome at most once, sends one result event and one report, and then keeps
 * returning true on later calls. The Parcelable form carries the code, the two flags and the path,
 * but not the error list.
 */
package com.bytedance.ttgame.record.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.gamerecord.ulien.utils.ErrorReporter;
import com.bytedance.gamerecord.ulien.utils.NativeLibLoader;
import com.bytedance.ttgame.record.video.codec.UlienRecordEvent;

import java.util.ArrayList;
import java.util.List;

public class RecordResult implements Parcelable {

    private static final String TAG = "RecordResult";

    private int resultCode;

    private transient boolean over;

    private String mainFilePath;

    private transient boolean finished = false;

    private final List<UlienError> errors = new ArrayList<>();

    public RecordResult(){}

    public RecordResult(int resultCode){
        this.resultCode = resultCode;
    }

    /**
     * Other event ids are ignored, and the main path is taken only together with the end event.
     */
    public void recordCaptureEventResult(int id, String mainPath){
        // 4: 录制输出结束事件
        if(id == 4){
            this.over = true;
            this.mainFilePath = mainPath;
        }
    }

    /**
     * Duplicates, as judged by UlienError.equals through contains, are kept out, so the first
     * distinct error stays at index 0 for the report.
     */
    public void recordError(UlienError error){
        if(!errors.contains(error)){
            errors.add(error);
        }
    }

    /**
     * Settles the result once. No errors and the end event already seen gives 0. Any recorded
     * error gives -1, even if the end event came, and the first error's code and message are
     * reported. Otherwise stopFlag forces -2. For example, no errors, over false and stopFlag true
     * yields -2. With stopFlag false, nothing is settled and false is returned, so the caller can
     * check again later. vPts and dSize are only attached to the sent event.
     */
    public boolean checkCallBackResult(final boolean stopFlag, final long vPts, final long dSize){
        if(finished){
            return true;
        }
        if(errors.isEmpty() && isOver()){
            finished = true;
            resultCode = 0;
            //流程ok,上报唯一一次打点
            NativeLibLoader.newEvent("ulien_capture_result").putInt("result",0).putLong("v_last_pts", vPts)
                    .putLong("v_data_size", dSize).send();
            UlienRecordEvent event = UlienRecordEvent.create(200);
            event.data = getMainFilePath();
            ErrorReporter.getInstance().report(event);
        }else if(!errors.isEmpty()){
            finished = true;
            resultCode = -1;
            //流程ng,上报
            UlienError er = errors.get(0);
            NativeLibLoader.newEvent("ulien_capture_result").putInt("result",er.code)
                    .putString("message", er.message)
                    .putLong("v_last_pts", vPts)
                    .putLong("v_data_size", dSize)
                    .send();

            UlienRecordEvent event = UlienRecordEvent.create(200);
            ErrorReporter.getInstance().report(event);

        }
        // Reached with finished still false only when no error was recorded and the end event has
        // not come.
        if(!finished && stopFlag){
            finished = true;
            resultCode = -2;
            NativeLibLoader.newEvent("ulien_capture_result").putInt("result", -2)
                    .putLong("v_last_pts", vPts)
                    .putLong("v_data_size", dSize)
                    .send();
            UlienRecordEvent event = UlienRecordEvent.create(200);
            ErrorReporter.getInstance().report(event);
        }
        return finished;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Before anything is settled, resultCode is whatever the constructor set, which is 0 for the
     * no-arg constructor. So this returns true until checkCallBackResult assigns another code.
     */
    public boolean isSuccess(){
        return resultCode == 0;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Returns a copy, so changes made by callers do not touch the recorded list.
     */
    public List<UlienError> getErrors() {
        return new ArrayList<>(errors);
    }

    public String getMainFilePath() {
        return mainFilePath;
    }

    public boolean isOver() {
        return over;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        //boolean to int
        dest.writeInt(over ? 1 : 0);
        dest.writeString(mainFilePath);
        dest.writeInt(finished ? 1 : 0);
    }

    public static final Creator<RecordResult> CREATOR = new Creator<RecordResult>(){

        @Override
        public RecordResult createFromParcel(Parcel source) {
            RecordResult result = new RecordResult();
            result.resultCode = source.readInt();
            result.over = source.readInt() == 1;
            result.mainFilePath = source.readString();
            result.finished = source.readInt() == 1;
            return result;
        }

        @Override
        public RecordResult[] newArray(int size) {
            return new RecordResult[size];
        }

    };
}
