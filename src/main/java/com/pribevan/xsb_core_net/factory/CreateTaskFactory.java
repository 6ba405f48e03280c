/*
 * Turns API interfaces into services whose methods return a BaseTask wrapping a Retrofit call, and
 * runs those calls on a shared thread pool. Each answer is reduced to data, message and code: an
 * RT body gives its own fields, an HTTP error gives the status, and a thrown exception gives -1.
 * The outcome is posted to the main thread. Unless the call is cancelled or the target is gone, it
 * is handed by reflection to the target's matching @MvpNetResult method, and failures first pass
 * the application's isInterceptResponse.
 */
package com.pribevan.xsb_core_net.factory;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.network.AppUrlTransform;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API services (their methods return BaseTask) and runs their tasks off the main
 * thread; each result reaches the target's method marked with @MvpNetResult for its request code.
 */
public class CreateTaskFactory {
    /**
     * A cached pool, so each task gets a thread for its blocking execute.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Shared by all services and rebuilt only when the base URL changes; services created earlier
     * keep the old client.
     */
    private static Retrofit retrofit;

    public static synchronized <T> T createService(Class<T> service) {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        String baseUrl = app.getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // The transform is read once here and then runs on every request of this client.
            final AppUrlTransform transform = app.urlTransform();
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                if (transform != null) {
                    request = request.newBuilder().url(transform.transform(request.url().toString())).build();
                }
                return chain.proceed(request);
            }).build();
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addCallAdapterFactory(new CallAdapter.Factory() {
                        @Override
                        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                            // Declining other return types lets Retrofit look for another adapter.
                            if (getRawType(returnType) != BaseTask.class) return null;
                            // The body type is BaseTask's type argument: for example,
                            // BaseTask<RT<HomeConfigResponse>> makes Gson parse
                            // RT<HomeConfigResponse>. A raw BaseTask falls back to RT.
                            final Type responseType = returnType instanceof ParameterizedType
                                    ? getParameterUpperBound(0, (ParameterizedType) returnType) : RT.class;
                            return new CallAdapter<Object, BaseTask<?>>() {
                                @Override
                                public Type responseType() {
                                    return responseType;
                                }

                                @Override
                                public BaseTask<?> adapt(Call<Object> call) {
                                    return new BaseTask<>(call);
                                }
                            };
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit.create(service);
    }

    public static ApiCall createTask(Object target, BaseTask task, int requestCode) {
        return createTask(target, null, task, requestCode);
    }

    /** Runs the task; its result goes to target with extra as the handler's last argument. */
    public static ApiCall createTask(Object target, Object extra, BaseTask task, int requestCode) {
        // A Retrofit call runs only once, so a task that already ran gets a fresh copy.
        final Call<?> call = task.call.isExecuted() ? task.call.clone() : task.call;
        // Cancellation through the returned ApiCall is checked on the main thread, before
        // delivery.
        final ApiCall apiCall = new ApiCall(call);
        executor.execute(() -> {
            Object data = null;
            String message;
            int code;
            try {
                Response<?> response = call.execute();
                Object body = response.body();
                // Only a successful HTTP answer with an RT body counts here, and its own code then
                // decides success.
                if (response.isSuccessful() && body instanceof RT) {
                    RT<?> rt = (RT<?>) body;
                    code = rt.code;
                    message = rt.message;
                    data = rt.data;
                } else {
                    // Otherwise the HTTP status and reason become the failure; for example, a 404
                    // is delivered with code 404.
                    code = response.code();
                    message = response.message();
                }
            } catch (Exception e) {
                // Any exception, including a parse failure, gives code -1 and a fixed message.
                code = -1;
                message = "网络连接失败，请稍后再试";
            }
            final Object result = data;
            final String msg = message;
            final int resultCode = code;
            new Handler(Looper.getMainLooper()).post(() -> {
                // Results for a cancelled call or a finished page are dropped silently.
                if (apiCall.isCanceled() || gone(target)) return;
                if (resultCode == 0) {
                    deliver(target, requestCode, true, extra, result);
                } else if (!XSBCoreApplication.getInstance().isInterceptResponse(task, result, resultCode, false, msg)) {
                    deliver(target, requestCode, false, extra, msg, resultCode);
                }
            });
        });
        return apiCall;
    }

    private static boolean gone(Object target) {
        if (target instanceof Activity) return ((Activity) target).isFinishing() || ((Activity) target).isDestroyed();
        // Other targets, such as the application, always receive results.
        return target instanceof Fragment && !((Fragment) target).isAdded();
    }

    private static void deliver(Object target, int requestCode, boolean success, Object extra, Object... args) {
        // Searches the target's class and then its superclasses. The first method matching both
        // the code and the success flag is called, and no other; with no match the result is
        // dropped.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                MvpNetResult mark = method.getAnnotation(MvpNetResult.class);
                if (mark == null || mark.netRequestCode() != requestCode || mark.isSuccess() != success) continue;
                Object[] values = new Object[method.getParameterTypes().length];
                // Parameters take the result values in order and extra for every slot past them.
                // Success passes (data), so a two-parameter handler gets (data, extra); failure
                // passes (message, code), so a three-parameter handler gets (message, code,
                // extra).
                for (int i = 0; i < values.length; i++) values[i] = i < args.length ? args[i] : extra;
                try {
                    // Lets private handlers be called.
                    method.setAccessible(true);
                    method.invoke(target, values);
                } catch (ReflectiveOperationException e) {
                    // An exception thrown inside the handler is rethrown without its reflection
                    // wrapper, on the main thread.
                    throw new RuntimeException(e.getCause() == null ? e : e.getCause());
                }
                return;
            }
        }
    }
}
