/*
 * Envelope that Gson fills from each answer body; CreateTaskFactory reads its code, message and
 * data.
 */
package com.pribevan.xsb_core_net.basebean;

/** Every API answer: code 0 is success, with its data. */
public class RT<T> {
    public int code;
    public String message;
    public T data;
}
