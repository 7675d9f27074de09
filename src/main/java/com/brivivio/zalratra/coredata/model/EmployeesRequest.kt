/*
 * Moshi-serialized body for a paged employee search by name, using an offset and a limit plus
 * option flags.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * includeDeactivated is written as "includeTerminatedEmployees", and companyIds as "companies";
 * companyIds defaults to null.
 */
@JsonClass(generateAdapter = true)
data class EmployeesRequest(
    @Json(name = "name") val name: String,
    @Json(name = "offset") val offset: Int,
    @Json(name = "limit") val limit: Int,
    @Json(name = "includeUserPresence") val includeUserPresence: Boolean,
    @Json(name = "usePeopleFinderApi") val usePeopleFinderApi: Boolean,
    @Json(name = "includeTerminatedEmployees") val includeDeactivated: Boolean,
    @Json(name = "companies")
    val companyIds: List<String>? = null,
)
