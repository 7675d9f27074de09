/*
 * Serializable navigation event that names a target screen and carries its starting context.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The context property is encoded and decoded under the key "initialContext".
 */
@Serializable
internal data class ObdaviaNavigateToEvent(
    val screenId: String,
    @SerialName("initialContext")
    val navigateToEventContext: ObdaviaNavigateToEventContext,
)
