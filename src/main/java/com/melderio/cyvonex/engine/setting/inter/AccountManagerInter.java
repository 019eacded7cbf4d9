package com.melderio.cyvonex.engine.setting.inter;

/** View of the account-manager screen: it takes its data from the presenter's LiveData. */
public interface AccountManagerInter {
}
