package com.melderio.cyvonex.engine.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.melderio.cyvonex.engine.network.exception.VKNetworkException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Like NetCallBack, but errors come as (message, numeric code); -1 when there is no code.
 */
public abstract class VKCallBack<T> implements Callback<T> {

    public abstract void onSuccessful(Call<T> call, Response<T> response);

    public abstract void errorMsg(String msg, int code);

    /** Results are handled on the main thread, whichever thread the call ended on. */
    private static void onMain(Runnable runnable) {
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
            errorMsg(response.message(), response.code());
        }
    }

    private void handleFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        if (t instanceof VKNetworkException) {
            VKNetworkException e = (VKNetworkException) t;
            errorMsg(e.getShowMessage(), e.getCode());
        } else {
            errorMsg(t.getMessage(), -1);
        }
    }
}
