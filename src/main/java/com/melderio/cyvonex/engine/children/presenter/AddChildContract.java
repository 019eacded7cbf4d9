/*
 * Presenter side of the create-child screen: load avatars, submit a child, and cancel pending
 * requests.
 */
package com.melderio.cyvonex.engine.children.presenter;

import com.melderio.cyvonex.engine.children.dto.ChildAvatarsResp;

public interface AddChildContract {
    interface Presener {
        void getChildHeaders();

        void submitChildInfo(ChildAvatarsResp.ChildInfo info);

        void cancelRequest();
    }
}
