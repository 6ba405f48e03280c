/*
 * Pairs a Retrofit Call with a cancelled flag. cancel sets the flag first, which is volatile so
 * other threads read it, and then cancels the call itself.
 */
package com.core.network.api;

import retrofit2.Call;

public class ApiCall {
    private final Call<?> call;
    private volatile boolean canceled;

    public ApiCall(Call<?> call) {
        this.call = call;
    }

    public void cancel() {
        canceled = true;
        call.cancel();
    }

    public boolean isCanceled() {
        return canceled;
    }
}
