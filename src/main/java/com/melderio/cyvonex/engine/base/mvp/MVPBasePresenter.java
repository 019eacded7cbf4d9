/*
 * A presenter keeps one view reference, set by attachView and cleared by detachView, so callers
 * must null-check getViewInterface after detach. Its requests all go through one RequestUtil, made
 * when the presenter is built.
 */
package com.melderio.cyvonex.engine.base.mvp;

import com.melderio.cyvonex.engine.network.NetworkConfig;
import com.melderio.cyvonex.engine.network.utils.RequestUtil;

import retrofit2.Call;

/**
 * Holds the attached view (null once detached) and the request util for the common host.
 */
public class MVPBasePresenter<V> {
    private V mViewInterface;
    private final RequestUtil mRequestUtil = RequestUtil.getInstance(NetworkConfig.getCommonHost());

    public void attachView(V view) {
        mViewInterface = view;
    }

    public void detachView() {
        mViewInterface = null;
    }

    public V getViewInterface() {
        return mViewInterface;
    }

    public RequestUtil getRequestUtil() {
        return mRequestUtil;
    }

    /** Cancels the presenter's pending calls; subclasses add theirs and call super. */
    public void cancelRequest() {
    }

    /**
     * Null calls and calls that are already canceled are skipped, so this may be called
     * repeatedly, for example from cancelRequest.
     */
    public void cancelCall(Call<?> call) {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }
}
