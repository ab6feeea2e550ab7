package com.bytedance.frameworks.gpm.bindcore;

/**
 * Every native method here needs the "bindcore" library, which the static block loads once when
 * the class is first used; a missing library fails that first use.
 */
public class BindCore {

    static {
        // load library
        System.loadLibrary("bindcore");
    }

    /**
     * 绑定小核.
     *
     * @param id 要绑定的线程ID.
     */
    public static native int BindSmallCore(int id);

    /**
     * 绑定中核.
     *
     * @param id 要绑定的线程ID.
     */
    public static native int BindMiddleCore(int id);

    /**
     * 绑定大核.
     *
     * @param id 要绑定的线程ID.
     */
    public static native int BindBigCore(int id);

    /**
     * 取消绑核.
     * @param id 要取消绑核的线程ID.
     */
    public static native int DisableBindCore(int id);

}
