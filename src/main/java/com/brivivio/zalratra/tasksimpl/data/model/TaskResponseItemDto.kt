/*
 * Holds one task entry as Moshi reads it from JSON, through an adapter generated from the listed
 * field names. Nullable properties such as dueDate, categoryCode and actions may be absent or null
 * in the payload. A non-null property without a default that is missing or null makes the
 * generated adapter fail the whole parse. TasksResponseDto maps each item into a domain TaskItem.
 */
package com.brivivio.zalratra.tasksimpl.data.model

import com.brivivio.zalratra.homedata.remote.dto.TaskActionDto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class TaskResponseItemDto(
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
    @Json(name = "text4") val text4: String?,
    @Json(name = "actionType") val actionType: String?,
    @Json(name = "actions") val actions: List<TaskActionDto>?,
)
