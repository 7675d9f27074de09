/*
 * Every field has a default, so a no-argument instance has badgeCheck false and all other fields
 * null.
 */
package com.brivivio.zalratra.homedata.model

data class MenuItemResponse(
    val badgeCheck: Boolean = false,
    val order: Int? = null,
    val type: String? = null,
    val notificationCount: Int? = null,
    val xMobileItemCode: String? = null
)
