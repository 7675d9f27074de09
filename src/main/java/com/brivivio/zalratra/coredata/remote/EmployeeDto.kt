/*
 * Moshi model for one employee record, mapping short JSON keys to readable property names where
 * those exist and keeping the wire name elsewhere.
 */
package com.brivivio.zalratra.coredata.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter accepts a missing or null value for every field except name, which is the
 * only non-nullable property, so a record without "name" fails parsing.
 */
@JsonClass(generateAdapter = true)
data class EmployeeDto(
    @Json(name = "cid") val companyId: String?,
    @Json(name = "eid") val employeeId: String?,
    @Json(name = "fol") val fol: Boolean?,
    @Json(name = "cc1") val costCenter1: String?,
    @Json(name = "cc2") val costCenter2: String?,
    @Json(name = "cc3") val costCenter3: String?,
    @Json(name = "init") val nameInitials: String?,
    @Json(name = "ifk") val imageFileKey: String?,
    @Json(name = "loc") val loc: String?,
    @Json(name = "mwp") val mwp: String?,
    @Json(name = "name") val name: String,
    @Json(name = "pn") val pn: String?,
    @Json(name = "scid") val scid: String?,
    @Json(name = "seid") val seid: String?,
    @Json(name = "sname") val sname: String?,
    @Json(name = "stat") val status: String?,
    @Json(name = "title") val jobTitle: String?,
    @Json(name = "upstatus") val upstatus: Int?,
    @Json(name = "we") val we: String?,
    @Json(name = "wp") val wp: String?
)
