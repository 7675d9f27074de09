package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so partial JSON still decodes, and Long.MIN_VALUE sorts before any
 * real timestamp.
 */
@JsonClass(generateAdapter = true)
data class ForceUpgradeAlertEntity(
    @Json(name = "appVersionUpgrade")
    val appVersionUpgrade: AppUpgradeAlertEntity = AppUpgradeAlertEntity(),
    @Json(name = "osVersionUpgrade")
    val osVersionUpgrade: OsUpgradeAlertEntity = OsUpgradeAlertEntity(),
    @Json(name = "lastTimeCheckTimestamp")
    val lastTimeCheckTimestamp: Long = Long.MIN_VALUE
) {

    // Both OS and app checks must be invalid to be considered invalid altogether
    fun isValid(): Boolean {
        return appVersionUpgrade.isValid() || osVersionUpgrade.isValid()
    }
}
