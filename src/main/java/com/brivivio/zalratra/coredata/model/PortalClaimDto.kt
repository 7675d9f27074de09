package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A portal item code with the number of action items associated with it.
 */
@JsonClass(generateAdapter = true)
data class PortalClaimDto(
    /** The mobile item code. */
    @Json(name = "XMobileItemCode")
    val itemCode: String,
    /** The number of action items associated with this item. */
    @Json(name = "ActionItems")
    val notificationCount: Int,
)
