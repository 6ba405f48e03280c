/*
 * Keeps the view a presenter reports to; getHttpData passes it, with the task and request code, to
 * CreateTaskFactory.createTask.
 */
package com.pribevan.mvp.presenter;

import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class IBasePresenter<V> {
    /**
     * BaseActivity sets this before initView; getHttpData forwards whatever is here.
     */
    public V v;

    public ApiCall getHttpData(BaseTask task, int requestCode) {
        return CreateTaskFactory.createTask(v, task, requestCode);
    }
}
