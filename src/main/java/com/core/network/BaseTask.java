/*
 * Carries one typed Retrofit Call, fixed at construction, as a request task.
 */
package com.core.network;

import retrofit2.Call;

public class BaseTask<T> {
    public final Call<T> call;

    public BaseTask(Call<T> call) {
        this.call = call;
    }
}
