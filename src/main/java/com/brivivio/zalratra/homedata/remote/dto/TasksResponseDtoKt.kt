/*
 * Converts a parsed tasks response into the app's model: every item becomes a TaskItemResponse
 * with its fields copied one to one, except that categoryCode is resolved via
 * TaskCategoryResponse.getByCode and the action DTOs are translated into TaskItemAction values.
 */
@file:JvmName("TasksResponseDtoKt")

package com.brivivio.zalratra.homedata.remote.dto

import com.brivivio.zalratra.homedata.model.TaskCategoryResponse
import com.brivivio.zalratra.homedata.model.TaskItemAction
import com.brivivio.zalratra.homedata.model.TaskItemResponse
import com.brivivio.zalratra.homedata.model.TasksResponse

fun TasksResponseDto.mapToResponse() =
    TasksResponse(data.map { it.mapToResponse() })

private fun TaskResponseItemDto.mapToResponse(): TaskItemResponse {
    // categoryCode may be null; it is passed to getByCode as is, so that lookup decides the
    // category for null or unmatched codes.
    return TaskItemResponse(
        employeeId = employeeId,
        createdDate = createdDate,
        companyId = companyId,
        typeCode = typeCode,
        statusCode = statusCode,
        dueDate = dueDate,
        webUrl = webUrl,
        identityKey = identityKey,
        url = url,
        taskCategory = TaskCategoryResponse.getByCode(categoryCode),
        mobileRoute = mobileRoute,
        assigneeCode = assigneeCode,
        referenceKey = referenceKey,
        id = id,
        referenceId = referenceId,
        text = text,
        text2 = text2,
        text3 = text3,
        actionType = actionType,
        actions = actions.mapToResponse()
    )
}

// Unknown action types are dropped; a missing list maps to an empty one.
private fun List<TaskActionDto>?.mapToResponse(): List<TaskItemAction> {
    // Surviving actions keep their input order, so types [A, unknown, B] yield [A, B].
    return this?.map { TaskItemAction.getByType(it.type) }
        ?.filterNot { it == TaskItemAction.Unknown }
        ?: emptyList()
}
