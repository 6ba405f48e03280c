/*
 * Routes a parsed BaseResult to one of three callbacks, showing a toast for server errors before
 * onError; the context serves only that toast.
 */
package com.pribevan.yueqing.utils;

import android.content.Context;
import android.widget.Toast;

import com.pribevan.yueqing.result.BaseResult;

public class ResultHandler {
    public interface OnHandleListener<T> {
        void onSuccess(T result);

        void onNetError();

        void onError(int alertType, String errorMessage);
    }

    /** No answer → onNetError; success → onSuccess; else the message is shown, then onError. */
    public static <T extends BaseResult> void Handle(Context context, T result, OnHandleListener<T> listener) {
        if (result == null) {
            // A null result is treated as a network error, and no toast is shown.
            listener.onNetError();
        } else if (result.getCode() == BaseResult.SUCCESS) {
            listener.onSuccess(result);
        } else {
            // Showing a Toast needs a looper thread, which Retrofit's main-thread callbacks built
            // by CommonUtils provide.
            Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
            listener.onError(result.getAlertType(), result.getMessage());
        }
    }
}
