/*
 * Holds the user, page and device models together on top of the common result fields, with plain
 * getters and setters; nothing here fills or checks them, so any of the three can stay null.
 */
package com.pribevan.yueqing.result;

import com.pribevan.yueqing.result.model.DeviceInfo;
import com.pribevan.yueqing.result.model.PageState;
import com.pribevan.yueqing.result.model.UserState;

public class ResultAll extends BaseResult {

	UserState userState;
	PageState pageState;
	DeviceInfo deviceInfo;

	public UserState getUserState() {
		return userState;
	}

	public void setUserState(UserState userState) {
		this.userState = userState;
	}

	public PageState getPageState() {
		return pageState;
	}

	public void setPageState(PageState pageState) {
		this.pageState = pageState;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

}
