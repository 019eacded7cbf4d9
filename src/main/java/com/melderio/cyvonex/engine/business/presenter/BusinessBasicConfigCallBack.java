package com.melderio.cyvonex.engine.business.presenter;

import com.melderio.cyvonex.engine.network.callback.NetCallBack;
import com.melderio.cyvonex.engine.network.response.CommonResponse;

/**
 * The callback of the business site's basic config call.
 */
public abstract class BusinessBasicConfigCallBack extends NetCallBack<CommonResponse<BusinessBasicConfigModel>> {
}
