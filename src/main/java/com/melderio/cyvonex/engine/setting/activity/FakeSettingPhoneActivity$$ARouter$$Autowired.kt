/*
 * Copies the boolean intent extra "isFree" into a FakeSettingPhoneActivity's isFree field, and
 * keeps the field's current value when the extra is missing.
 */
package com.melderio.cyvonex.engine.setting.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FakeSettingPhoneActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is any other type.
        val substitute = target as FakeSettingPhoneActivity
        substitute.isFree = substitute.intent.getBooleanExtra(
            "isFree",
            substitute.isFree
        )
    }
}
