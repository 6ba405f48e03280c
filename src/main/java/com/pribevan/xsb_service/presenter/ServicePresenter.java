/*
 * getUserHistory parses the stored JSON array and putUserHistory writes it back, so every change
 * is a full read-modify-write of one SPUtil string. The order of the list is the order shown to
 * the user.
 */
package com.pribevan.xsb_service.presenter;

import com.alibaba.fastjson.JSON;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_service.bean.ServiceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The services the user opened, newest first, stored as a JSON array. */
public class ServicePresenter {
    private static final String userHistoryKey = "ServiceUserHistoryKey";

    public static List<ServiceBean> getUserHistory() {
        String history = SPUtil.get().getString(userHistoryKey);
        // When nothing is stored yet, the result is an empty list that putUserHistory can still
        // add to.
        return history == null ? new ArrayList<ServiceBean>() : JSON.parseArray(history, ServiceBean.class);
    }

    public static void putUserHistory(ServiceBean bean) {
        List<ServiceBean> list = getUserHistory();
        for (Iterator<ServiceBean> it = list.iterator(); it.hasNext(); ) {
            // Dropping every entry with the same id before inserting moves a reopened service to
            // the front instead of duplicating it; for example, [B, A, C] plus A becomes [A, B,
            // C].
            if (Utils.isEqual(it.next().id, bean.id)) it.remove();
        }
        list.add(0, bean);
        SPUtil.get().put(userHistoryKey, JSON.toJSONString(list));
    }
}
