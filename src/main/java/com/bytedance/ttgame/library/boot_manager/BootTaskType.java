package com.bytedance.ttgame.library.boot_manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the boot task that starts the annotated service.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BootTaskType {
    /**
     * Runtime retention lets this be read by reflection from the service class.
     */
    Class<? extends BootTask> value();
}
