package com.bytedance.game.gffmpeg;

/**
 * 加载so库抽象接口
 */
public interface ILibraryLoader {

    /**
     * 加载对应名的so库， libraryName : xxx  ----> libxxx.so
     *
     * @param libraryName 不包含lib前缀及后缀的库名
     * @return 是否加载成功
     */
    boolean loadLibrary(String libraryName);


}
