/*
 * Adapts Retrofit's Callback so that every outcome is handled on the main thread and sorted into
 * success or error. onResponse and onFailure move to the main looper. handleResponse or
 * handleFailure then calls onFail first and errorMsg(code, msg) after, so a subclass sees the raw
 * result before the message. A cancelled call reports nothing at all.
 */
package com.melderio.cyvonex.engine.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.melderio.cyvonex.engine.network.exception.VKNetworkException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A 2xx response goes to onSuccessful; any other response or failure goes to errorMsg(code, msg),
 * which by default hands the message to errorMsg(msg). The backend's envelope errors arrive as
 * VKNetworkException (thrown by VKCommonInterceptor) with its code and localised message.
 */
public abstract class NetCallBack<T> implements Callback<T> {

    public abstract void onSuccessful(Call<T> call, Response<T> response);

    public void errorMsg(String msg) {
    }

    public void errorMsg(String code, String msg) {
        errorMsg(msg);
    }

    /** Called first for a non-2xx response (e null) or a failure (response null). */
    public void onFail(Call<T> call, Throwable e, Response<T> response) {
    }

    /** Results are handled on the main thread, whichever thread the call ended on. */
    private static void onMain(Runnable runnable) {
        // On the main thread the handler runs inline, at once; from any other thread it is posted
        // and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onMain(() -> handleResponse(call, response));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onMain(() -> handleFailure(call, t));
    }

    private void handleResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccessful(call, response);
        } else {
            onFail(call, null, response);
            // The HTTP status becomes the code string; for example 404 becomes "404".
            errorMsg(String.valueOf(response.code()), response.message());
        }
    }

    private void handleFailure(Call<T> call, Throwable t) {
        // A cancelled call is silent: neither onFail nor errorMsg runs.
        if (call.isCanceled()) {
            return;
        }
        onFail(call, t, null);
        if (t instanceof VKNetworkException) {
            VKNetworkException e = (VKNetworkException) t;
            errorMsg(String.valueOf(e.getCode()), e.getShowMessage());
        } else {
            // Other failures carry no code, so the code is null; VKCallBack turns null into -1.
            errorMsg(null, t.getMessage());
        }
    }
}
