/*
 * The view receives the trial flag when verifying an unpaid user succeeds.
 */
package com.melderio.cyvonex.engine.business.inter;

import com.melderio.cyvonex.engine.base.mvp.MVPBaseInter;

public interface CommonInter extends MVPBaseInter {
    void onVerifyUnpaidUserSuccess(boolean isTrial);
}
