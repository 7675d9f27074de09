/*
 * Moshi model holding the required `retire` and `upgrade` objects; the generated adapter rejects
 * JSON missing either one.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpgradeAlertSettings(
    @Json(name = "retire") val retire: Retire,
    @Json(name = "upgrade") val upgrade: Upgrade
)
