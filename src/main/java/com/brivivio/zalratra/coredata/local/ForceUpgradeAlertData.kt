package com.brivivio.zalratra.coredata.local

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The force upgrade alert data object is what is saved to the local data store. It keeps track of
 * the version we compared against, the due date, the last time we showed a reminder, the remaining
 * times to show it and the minimum amount of days between reminders.
 */
@JsonClass(generateAdapter = true)
data class ForceUpgradeAlertData(
    @Json(name = "lastTimeShownTimestamp") val lastTimeShownTimestamp: Long = Long.MIN_VALUE,
    @Json(name = "remainingTimesToShow") val remainingTimesToShow: Int = Int.MAX_VALUE,
    @Json(name = "lastComparedVersion") val lastComparedVersion: String = "",
    @Json(name = "dueDate") val dueDate: String = "",
    @Json(name = "minimumDaysBetween") val minimumDaysBetween: Int = 1
) {

    /**
     * A record built from defaults always fails this check, since Long.MIN_VALUE is not positive.
     * Whitespace-only version or due date also count as missing.
     */
    fun isValid(): Boolean {
        return lastTimeShownTimestamp > 0L &&
            dueDate.isNotBlank() &&
            lastComparedVersion.isNotBlank()
    }
}
