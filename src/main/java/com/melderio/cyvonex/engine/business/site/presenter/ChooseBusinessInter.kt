/*
 * Callbacks the presenter makes into the site chooser: one success and failure pair for the site
 * list, one for the notice, and success data may be null.
 */
package com.melderio.cyvonex.engine.business.site.presenter

import com.melderio.cyvonex.engine.base.mvp.MVPBaseInter
import com.melderio.cyvonex.engine.business.site.model.BusinessModel
import com.melderio.cyvonex.engine.business.site.model.UserPromptModel

interface ChooseBusinessInter : MVPBaseInter {
    fun onGetBusinessDataSuccess(data: ArrayList<BusinessModel>?)
    fun onGetBusinessDataFailed(msg: String?)
    fun onGetUserPromptDataSuccess(data: UserPromptModel?)
    fun onGetUserPromptDataFailed(msg: String?)
}
