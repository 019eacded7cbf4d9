/*
 * An ARouter IProvider service that exposes one call, upPop.
 */
package com.melderio.cyvonex.engine.advertising.advertisingdialog.data;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdvertisingInterface extends IProvider {
    void upPop();
}
