package com.pribevan.mvp.presenter;

import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/** A page's presenter: its view v receives the results of the tasks it runs. */
public class IBasePresenter<V> {
    public V v;

    public ApiCall getHttpData(BaseTask task, int requestCode) {
        return CreateTaskFactory.createTask(v, task, requestCode);
    }
}
