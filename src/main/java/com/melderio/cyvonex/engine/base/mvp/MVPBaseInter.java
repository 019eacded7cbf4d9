/*
 * Loading hooks a view may override; both do nothing by default.
 */
package com.melderio.cyvonex.engine.base.mvp;

/**
 * The view side of a presenter.
 */
public interface MVPBaseInter {
    default void showLoading() {
    }

    default void hideLoading() {
    }
}
