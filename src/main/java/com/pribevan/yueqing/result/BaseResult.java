/*
 * Gson fills the private fields by name, and subclasses add the payload of each answer on top.
 */
package com.pribevan.yueqing.result;

/** Every yueqing answer: code 1 is success; on an error, alertType tells how to show it. */
public class BaseResult {
    public static final int SUCCESS = 1;

    private int code;
    private String message;
    /**
     * The field is boxed so that an answer without alertType can be told apart from one that sends
     * 0.
     */
    private Integer alertType;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** 0 when the answer has none. */
    public int getAlertType() {
        return alertType == null ? 0 : alertType;
    }
}
