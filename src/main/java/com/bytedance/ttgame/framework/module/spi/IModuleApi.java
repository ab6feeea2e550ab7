package com.bytedance.ttgame.framework.module.spi;

/**
 * Marks the interface of a module service, the kind of type the module manager hands out.
 */
public interface IModuleApi {
}
