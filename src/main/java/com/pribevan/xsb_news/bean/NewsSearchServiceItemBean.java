/*
 * ServiceBean subtype that adds no members of its own.
 */
package com.pribevan.xsb_news.bean;

import com.pribevan.xsb_service.bean.ServiceBean;

public class NewsSearchServiceItemBean extends ServiceBean {
}
