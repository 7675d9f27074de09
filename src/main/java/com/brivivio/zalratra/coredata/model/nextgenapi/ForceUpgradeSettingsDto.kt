/*
 * A serializable force-upgrade flag together with its upgrade alert settings.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class ForceUpgradeSettingsDto(
    val shouldForceUpgrade : Boolean,
    val upgradeAlertSettings : UpgradeAlertSettingsDto
)
