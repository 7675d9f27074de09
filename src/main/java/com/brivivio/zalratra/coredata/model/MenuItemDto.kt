/*
 * Moshi model of one menu entry. notificationCount reads the JSON key ActionItems, and both fields
 * are required.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MenuItemDto(
    @Json(name = "XMobileItemCode")
    val itemCode: String,
    @Json(name = "ActionItems")
    val notificationCount: Int
)
