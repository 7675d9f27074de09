/*
 * One account entry with assignment ID, company ID and doingBusinessAs; any field missing or null
 * in the JSON stays null.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SwitchAccountsResponseDto(
    @param:Json(name = "assignmentId") val assignmentId: String? = null,
    @param:Json(name = "companyId") val companyId: String? = null,
    @param:Json(name = "doingBusinessAs") val doingBusinessAs: String? = null
)
