/*
 * Moshi model of the menu security response. Each field is nullable, so a missing or null key
 * gives null.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MenuSecurityDto(
    @Json(name = "AuthenticationState")
    val authenticationState: Int?,
    @Json(name = "MenuSecurityList")
    val menuList: List<MenuItemDto>?,
    @Json(name = "HighSecurityAreas")
    val highSecurityAreas: List<String>?
)
