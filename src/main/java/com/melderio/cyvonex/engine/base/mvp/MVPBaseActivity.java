/*
 * Ties a presenter's lifetime to the activity. beforeContent creates it and attaches it with the
 * activity cast to V. On destroy its requests are cancelled before it is detached.
 */
package com.melderio.cyvonex.engine.base.mvp;

import com.melderio.cyvonex.engine.base.view.BaseActivity;

/**
 * A BaseActivity with a presenter: created and attached before the layout, cancelled and
 * detached on destroy.
 */
public abstract class MVPBaseActivity<V, P extends MVPBasePresenter<V>> extends BaseActivity {
    protected P mPresenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void beforeContent() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Requests are cancelled before the view is detached, and super.onDestroy runs last.
            mPresenter.cancelRequest();
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
