/*
 * Adds to IEngineCall one method that passes a JSONObject along.
 */
package com.bytedance.ttgame.framework.gbridge;

import org.json.JSONObject;

public interface IEngineCall2 extends IEngineCall {

  /**
   * 回调到引擎的自定义接口
   *
   * @param map 数据传递
   */
  void callEngine(JSONObject map);
}
