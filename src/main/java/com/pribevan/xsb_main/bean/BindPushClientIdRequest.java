/*
 * Request body that carries one push client id in its public field client_id.
 */
package com.pribevan.xsb_main.bean;

public class BindPushClientIdRequest {
    public String client_id;

    public BindPushClientIdRequest(String clientId) {
        this.client_id = clientId;
    }
}
