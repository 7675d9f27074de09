/*
 * Serializable deeplink URL with an optional map of integer-valued parameters.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ObdaviaEventNavigation(
    val deeplinkUrl: String,
    val deeplinkParams: Map<String, Int>?
)
