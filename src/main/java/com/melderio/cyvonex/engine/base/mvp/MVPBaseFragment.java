package com.melderio.cyvonex.engine.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melderio.cyvonex.engine.commonui.dialog.ProgressDialogUtils;

/**
 * Fragment with a presenter. A layout id of -1 means the subclass inflates its own view in
 * onCreateView. After the view exists: presenter created and attached, initView(view), initData().
 */
public abstract class MVPBaseFragment<V, P extends MVPBasePresenter<V>> extends Fragment {
    protected P mPresenter;
    protected Context mContext;

    public abstract P createPresenter();

    public int getLayoutContentId() {
        return -1;
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    public void showLoading() {
        ProgressDialogUtils.showProgress(getChildFragmentManager(), "");
    }

    public void hideLoading() {
        ProgressDialogUtils.closeDialog();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The host activity, else the context the fragment was attached with (never null once attached). */
    public Context getActivitySafely() {
        return getActivity() != null ? getActivity() : mContext;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutContentId();
        return layoutId == -1 ? super.onCreateView(inflater, container, savedInstanceState)
                : inflater.inflate(layoutId, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ARouter.getInstance().inject(this);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.cancelRequest();
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}
