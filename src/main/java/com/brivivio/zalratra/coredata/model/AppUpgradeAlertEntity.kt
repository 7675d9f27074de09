/*
 * Moshi-serialized, immutable record of app-upgrade alert state that implements
 * UpgradeAlertEntity. isValid gates on the required fields, and copyWithUpdate yields a new
 * instance carrying a fresh show count and timestamp.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the defaults, dueDate and lastComparedVersion start blank, so a default instance fails
 * isValid.
 */
@JsonClass(generateAdapter = true)
data class AppUpgradeAlertEntity(
    @Json(name = "lastTimeShownTimestamp")
    override val lastTimeShownTimestamp: Long = Long.MIN_VALUE,
    @Json(name = "threshold")
    override val threshold: Int = Int.MAX_VALUE,
    @Json(name = "lastComparedVersion")
    override val lastComparedVersion: String = "",
    @Json(name = "dueDate")
    override val dueDate: String = "",
    @Json(name = "minimumDaysBetween")
    override val minimumDaysBetween: Int = 1,
    @Json(name = "remainingTimesToShow")
    override val remainingTimesToShow: Int = Int.MAX_VALUE,
) : UpgradeAlertEntity {
    override fun isValid(): Boolean {
        return dueDate.isNotBlank() &&
            lastComparedVersion.isNotBlank() &&
            minimumDaysBetween > 0
    }

    /**
     * Only the two tracking fields change; threshold, version, due date and spacing carry over
     * unchanged.
     */
    override fun copyWithUpdate(remainingTimesToShow: Int, lastTimeShownTimestamp: Long): AppUpgradeAlertEntity {
        return copy(lastTimeShownTimestamp = lastTimeShownTimestamp, remainingTimesToShow = remainingTimesToShow)
    }
}
