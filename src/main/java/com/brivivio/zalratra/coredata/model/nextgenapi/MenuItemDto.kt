/*
 * Serializable menu entry; all three fields must be present when decoded.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class MenuItemDto(
    val badgeCheck: Boolean,
    val type: String,
    val title: String
)
