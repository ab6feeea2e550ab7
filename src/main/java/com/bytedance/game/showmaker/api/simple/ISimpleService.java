/*
 * Declares a service that takes an input path, a from/to window and a list of MakerRangeInfo
 * ranges and reports through a MakerProcessCallback. cutAndConcat's callback carries one String,
 * cut's callback carries a list of Strings, and both calls return a String.
 */
package com.bytedance.game.showmaker.api.simple;

import com.bytedance.game.showmaker.api.core.model.MakerProcessCallback;
import com.bytedance.game.showmaker.api.core.model.MakerRangeInfo;
import com.bytedance.game.showmaker.api.core.model.MakerResult;

import java.util.List;

public interface ISimpleService {
    void init();
    String cutAndConcat(String inputPath, String outputPath, long from, long to,
                        List<MakerRangeInfo> rangeInfoList,
                        MakerProcessCallback<MakerResult<String>> callback);
    String cut(String inputPath, String outputDir, long from, long to,
               List<MakerRangeInfo> rangeInfoList,
               MakerProcessCallback<MakerResult<List<String>>> callback);
    boolean cancelTask(String taskId);
}
