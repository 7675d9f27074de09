/*
 * Response settings decoded by kotlinx.serialization; none of the three fields has a default, so
 * each must be present.
 */
package com.brivivio.zalratra.coredata.model

import kotlinx.serialization.Serializable

@Serializable
data class RefreshLiteSettingsResponseDto(
    val refreshLiteEnabled: Boolean,
    val userContextCacheHours: Double,
    val forceUserContextRefresh: Boolean,
)
