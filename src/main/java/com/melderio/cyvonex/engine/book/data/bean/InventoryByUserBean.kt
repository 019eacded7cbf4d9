/*
 * Models a per-user inventory response. The payload holds separate inventory summaries for the
 * student and the family, both in the same FamilyBean shape, plus level-progress details. Each
 * summary has a nullable list of typed inventory entries and a total quantity, and the quantities
 * are Doubles, so fractional amounts fit.
 */
package com.melderio.cyvonex.engine.book.data.bean

import androidx.annotation.Keep

@Keep
data class InventoryByUserBean(
    val data: Data? = null
) : BaseBeanKt() {
    @Keep
    class Data {
        var student: FamilyBean? = null
        var family: FamilyBean? = null
        var levelInfo: LevelInfoBean? = null
    }

    @Keep
    class FamilyBean {
        var id: Long = 0
        var inventory: List<InventoryBean>? = null
        var inventoryUrl: String? = null
        var totalAvailableQuantity: Double = 0.0
    }

    @Keep
    class InventoryBean {
        var typeCode: String? = null
        var typeName: String? = null
        var typeShowName: String? = null
        var availableQuantity: Double = 0.0
        var nearExpirationQuantity: Double = 0.0
        var priAvailableQuantity: Double = 0.0
        var inventoryUrl: String? = null
    }

    @Keep
    class LevelInfoBean {
        var currentLevel: String? = null
        var currentUnit: String? = null
        var currentLevelLessonCount: Int = 0
        /**
         * These Int counters start at zero, so a missing value reads the same as zero.
         */
        var currentLessonIndexInLevel: Int = 0
        var quantityNeededForNextLevel: Int = 0
        var nextLevel: String? = null
        var levelIntroductionUrl: String? = null
        var ctReportUrl: String? = null
        var ctTestUrl: String? = null
    }
}
