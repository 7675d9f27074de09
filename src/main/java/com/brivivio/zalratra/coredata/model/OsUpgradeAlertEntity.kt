/*
 * Moshi-serialized state of an OS upgrade alert, checked by isValid; copyWithUpdate replaces only
 * remainingTimesToShow and lastTimeShownTimestamp and keeps the other fields.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen adapter; absent JSON fields take the defaults below.
 */
@JsonClass(generateAdapter = true)
data class OsUpgradeAlertEntity(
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

    @Json(name = "qualifyingVersion")
    val qualifyingVersion: String = "",
    @Json(name = "minOsVersion")
    val minOsVersion: String = "",
) : UpgradeAlertEntity {
    /**
     * Valid only when minOsVersion and dueDate are non-blank and minimumDaysBetween is positive,
     * so a default instance fails on its blank strings.
     */
    override fun isValid(): Boolean =
        (minOsVersion.isBlank() || dueDate.isBlank() || minimumDaysBetween <= 0).not()

    override fun copyWithUpdate(
        remainingTimesToShow: Int,
        lastTimeShownTimestamp: Long,
    ) = copy(
        remainingTimesToShow = remainingTimesToShow,
        lastTimeShownTimestamp = lastTimeShownTimestamp,
    )
}
