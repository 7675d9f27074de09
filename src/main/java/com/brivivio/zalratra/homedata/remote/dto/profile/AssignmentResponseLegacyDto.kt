/*
 * Holds one assignment record from a profile response, parsed with Moshi, with each property bound
 * to the JSON key of the same name through its @Json annotation. The nested company and employee
 * objects are read into their own response types, while the other properties are flat strings or
 * flags.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json

/**
 * Every constructor argument has a default, so any of them may be omitted: strings and nested
 * objects become null, and isCurrent and isTerminated become false. Plain address fields and
 * home-prefixed fields sit side by side, and nothing here picks between them.
 */
data class AssignmentResponseLegacyDto(
    @Json(name = "assignmentId") val assignmentId: String? = null,
    @Json(name = "companyDisplayName") val companyDisplayName: String? = null,
    @Json(name = "companyId") val companyId: String? = null,
    @Json(name = "companyName") val companyName: String? = null,
    @Json(name = "doingBusinessAs") val doingBusinessAs: String? = null,
    @Json(name = "isCurrent") val isCurrent: Boolean = false,
    @Json(name = "isTerminated") val isTerminated: Boolean = false,
    @Json(name = "userName") val userName: String? = null,
    @Json(name = "address1") val address1: String? = null,
    @Json(name = "address2") val address2: String? = null,
    @Json(name = "city") val city: String? = null,
    @Json(name = "state") val state: String? = null,
    @Json(name = "zipCode") val zipCode: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "homePhone") val homePhone: String? = null,
    @Json(name = "mobilePhone") val mobilePhone: String? = null,
    @Json(name = "emailAddress") val emailAddress: String? = null,
    @Json(name = "company") val company: CompanyResponseLegacyDto? = null,
    @Json(name = "employee") val employee: EmployeeResponseLegacyDto? = null,
    @Json(name = "homeAddress1") val homeAddress1: String? = null,
    @Json(name = "homeAddress2") val homeAddress2: String? = null,
    @Json(name = "homeCity") val homeCity: String? = null,
    @Json(name = "homeState") val homeState: String? = null,
    @Json(name = "homeZipCode") val homeZipCode: String? = null,
    @Json(name = "homeCountry") val homeCountry: String? = null,
    @Json(name = "homeCountryCode") val homeCountryCode: String? = null,
    @Json(name = "homeMobile") val homeMobile: String? = null,
    @Json(name = "homeEmailAddress") val homeEmailAddress: String? = null,
)
