/*
 * Tags handler methods that CreateTaskFactory finds by reflection. A handler matches only when
 * both its request code and its success flag equal the task's.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that receives a task's result: the task's request code and whether it
 * succeeded. Success: (data[, extra]); failure: (message, code[, extra]).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MvpNetResult {
    int netRequestCode() default 0;

    boolean isSuccess() default true;
}
