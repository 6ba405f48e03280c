/*
 * An answer that carries a device id and device type on top of the code and message from
 * BaseResult.
 */
package com.pribevan.yueqing.result.model;

import com.pribevan.yueqing.result.BaseResult;

public class DeviceInfo extends BaseResult {
    private String deviceid;
    private int devicetype;

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }
}
