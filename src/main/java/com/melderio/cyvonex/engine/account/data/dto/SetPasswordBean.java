package com.melderio.cyvonex.engine.account.data.dto;

import com.melderio.cyvonex.engine.network.response.CommonResponse;

/** Answer of the password change; its data is not read. */
public class SetPasswordBean extends CommonResponse<Object> {
}
