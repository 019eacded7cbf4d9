/*
 * View callbacks of the create-child screen: one pair for loading default avatars and one for
 * submitting the child, with each failure carrying a message.
 */
package com.melderio.cyvonex.engine.children.inter;

import com.melderio.cyvonex.engine.children.dto.ChildAvatarsResp;
import com.melderio.cyvonex.engine.children.dto.ChildCreateDataResp;

public interface AddChildInter {
    void gotHeaderSuccess(ChildAvatarsResp.Data data);

    void gotHeaderFail(String errString);

    void submitChildInfoSuccess(ChildCreateDataResp data);

    void submitChildInfoFail(String message);
}
