/*
 * Serializable data holder joining a RetireDto and an UpgradeDto, both non-null and required when
 * decoding.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class UpgradeAlertSettingsDto(
    val retire: RetireDto,
    val upgrade: UpgradeDto
)
