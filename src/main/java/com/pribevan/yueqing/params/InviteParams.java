/*
 * Gson reads these private fields by name, for example through CommonUtils.getPostMap, so the
 * field names are the form field names and must stay as they are. There are no getters, and any
 * field left unset is left out of the map.
 */
package com.pribevan.yueqing.params;

/** Form fields of user/Invite; each field is sent under its own name. */
public class InviteParams {
    private String intive_code;
    private String userid;
    private String region;
    private String device_code;

    public void setIntive_code(String intive_code) {
        this.intive_code = intive_code;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }
}
