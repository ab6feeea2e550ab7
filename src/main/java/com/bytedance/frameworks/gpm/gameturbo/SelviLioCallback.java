package com.bytedance.frameworks.gpm.gameturbo;

/**
 * The constants 0 to 2 describe a limit state; none of the methods shown here takes them.
 */
public interface SelviLioCallback {
    int Normal = 0;
    int LowLimit = 1;
    int HighLimit = 2;

    /**
     * Turbo SDK 异步回调的通用接口
     *
     * @param success: 异步操作是否成功
     */
    public void onSuccess(boolean success);

    /**
     * Turbo SDK 回调的温度接口
     *
     * @param temperature: 温度 json 数据
     */
    public void notifyTemperature(String temperature);

    /**
     * Turbo SDK 回调的手机发热等级和电池温度数据
     *
     * @param realThermalLevel: 发热等级
     * @param batteryTemperature: 电池温度
     */
    public void notifyFrequency(int realThermalLevel, int batteryTemperature);
}
