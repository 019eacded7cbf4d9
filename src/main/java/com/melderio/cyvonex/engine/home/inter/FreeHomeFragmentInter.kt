/*
 * Callbacks for loading study sections; ParentHomeFragment uses only the first section of a
 * successful list.
 */
package com.melderio.cyvonex.engine.home.inter

import com.melderio.cyvonex.engine.base.mvp.MVPBaseInter
import com.melderio.cyvonex.engine.home.model.StudyResourceSections

interface FreeHomeFragmentInter : MVPBaseInter {
    fun onLoadSelectionsSuccess(list: ArrayList<StudyResourceSections>)
    fun onLoadSelectionsFailure(msg: String)
}
