/*
 * Holds one task entry as read from JSON, with each property bound to the key of the same name;
 * the mapper in TasksResponseDtoKt turns it into a TaskItemResponse.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fails the parse if a non-nullable property such as id or text is
 * missing or null, while nullable ones like dueDate, categoryCode or actions just become null.
 */
@JsonClass(generateAdapter = true)
data class TaskResponseItemDto(
    @Json(name = "employeeId") val employeeId: String,
    @Json(name = "createdDate") val createdDate: String,
    @Json(name = "companyId") val companyId: String,
    @Json(name = "typeCode") val typeCode: String,
    @Json(name = "statusCode") val statusCode: String,
    @Json(name = "dueDate") val dueDate: String?,
    @Json(name = "webUrl") val webUrl: String?,
    @Json(name = "identityKey") val identityKey: String,
    @Json(name = "url") val url: String,
    @Json(name = "categoryCode") val categoryCode: String?,
    @Json(name = "mobileRoute") val mobileRoute: String?,
    @Json(name = "assigneeCode") val assigneeCode: String,
    @Json(name = "referenceKey") val referenceKey: String,
    @Json(name = "id") val id: String,
    @Json(name = "referenceId") val referenceId: String,
    @Json(name = "text") val text: String,
    @Json(name = "text2") val text2: String?,
    @Json(name = "text3") val text3: String?,
    @Json(name = "actionType") val actionType: String?,
    @Json(name = "actions") val actions: List<TaskActionDto>?
)
