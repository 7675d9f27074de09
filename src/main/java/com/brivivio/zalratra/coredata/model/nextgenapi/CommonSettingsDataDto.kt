/*
 * Models the settings payload that kotlinx.serialization decodes from JSON.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reads the JSON key forceUpgradeSettings into forceUpgradedCheckSettings, and clientId accepts a
 * null value.
 */
@Serializable
data class CommonSettingsDataDto(
    @SerialName("forceUpgradeSettings") val forceUpgradedCheckSettings: ForceUpgradeSettingsDto,
    val clientId: String?
)
