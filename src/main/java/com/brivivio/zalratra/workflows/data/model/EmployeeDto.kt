/*
 * Moshi maps one employee's JSON object into this class through a generated adapter; imageUrl is
 * the only field that may be null.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeeDto(
    @Json(name = "employeeId")
    val employeeId: String,
    @Json(name = "firstName")
    val firstName: String,
    @Json(name = "lastName")
    val lastName: String,
    @Json(name = "imageUrl")
    val imageUrl: String?,
    @Json(name = "hireDate")
    val hireDate: String,
)
