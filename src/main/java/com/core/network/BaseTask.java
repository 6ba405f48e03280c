package com.core.network;

import retrofit2.Call;

/**
 * One request of an API service, made by CreateTaskFactory.createService; it is run by
 * CreateTaskFactory.createTask.
 */
public class BaseTask<T> {
    public final Call<T> call;

    public BaseTask(Call<T> call) {
        this.call = call;
    }
}
