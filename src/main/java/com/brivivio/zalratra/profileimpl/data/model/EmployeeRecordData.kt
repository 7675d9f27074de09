/*
 * Holds one employee's profile for the data layer, between the network DTO and the presentation
 * model. Moshi generates its JSON adapter. The mapping functions in EmployeeRecordDataKt fill it
 * from EmployeeRecordDto and turn it into EmployeeRecord.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a JSON object that lacks a key still parses: text fields become
 * null and costCenters becomes an empty list. An explicit JSON null for costCenters is rejected
 * because that list is non-null.
 */
@JsonClass(generateAdapter = true)
data class EmployeeRecordData(
    @Json(name = "costCenters")
    val costCenters: List<CostCentersData> = emptyList(),
    @Json(name = "address1")
    val address1: String? = null,
    @Json(name = "address2")
    val address2: String? = null,
    @Json(name = "city")
    val city: String? = null,
    @Json(name = "company")
    val company: String? = null,
    @Json(name = "companyId")
    val companyId: String? = null,
    @Json(name = "country")
    val country: String? = null,
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "employeeGuid")
    val employeeGuid: String? = null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "imageId")
    val imageId: String? = null,
    @Json(name = "initials")
    val initials: String? = null,
    @Json(name = "jobTitle")
    val jobTitle: String? = null,
    @Json(name = "mobile")
    val mobile: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "phone")
    val phone: String? = null,
    @Json(name = "phoneExtension")
    val phoneExtension: String? = null,
    @Json(name = "pronoun")
    val pronoun: String? = null,
    @Json(name = "state")
    val state: String? = null,
    @Json(name = "statusCode")
    val statusCode: String? = null,
    @Json(name = "supervisor")
    val supervisor: String? = null,
    @Json(name = "zip")
    val zip: String? = null
)
