/*
 * Customer contact that MinePresenter builds from the class teacher's phone and mini-program.
 */
package com.melderio.cyvonex.engine.mine.model

data class CustomerInfo(
    val customerTel: String? = null,
    val customerMiniProgramAppId: String? = null,
    val customerMiniProgramPath: String? = null
)
