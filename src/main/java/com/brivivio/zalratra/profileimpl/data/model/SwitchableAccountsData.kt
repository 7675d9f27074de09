/*
 * Describes one switchable account as Moshi reads it from JSON; every field is nullable and
 * defaults to null when its key is absent.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each Json name matches its property name.
 */
@JsonClass(generateAdapter = true)
data class SwitchableAccountsData(
    @Json(name = "companyId") val companyId: String? = null,
    @Json(name = "companyName") val companyName: String? = null,
    @Json(name = "employeeId") val employeeId: String? = null,
    @Json(name = "isCurrent") val isCurrent: Boolean? = null,
    @Json(name = "isPersistent") val isPersistent: Boolean? = null,
    @Json(name = "isTerminated") val isTerminated: Boolean? = null,
    @Json(name = "username") val username: String? = null
)
