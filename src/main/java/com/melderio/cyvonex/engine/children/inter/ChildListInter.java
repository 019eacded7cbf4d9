/*
 * View callbacks of the family-detail request: its data part or an error message.
 */
package com.melderio.cyvonex.engine.children.inter;

import com.melderio.cyvonex.engine.children.dto.ChildListBean;

public interface ChildListInter {
    void getChildListSuccess(ChildListBean.Data data);

    void getChildListFail(String errMsg);
}
