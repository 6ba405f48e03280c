/*
 * A service entry as stored in the user's history JSON, where its id identifies it.
 */
package com.pribevan.xsb_service.bean;

public class ServiceBean {
    public String id;
    public String name;
    public String pic_url;
    public String service_url;
    public Long sort_number;
    public Long created_at;
}
