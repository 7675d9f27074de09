/*
 * Turns the task list that Moshi parses from the JSON array under "Items" into domain TaskItem
 * objects, keeping their order. Each item goes through a private converter that copies its fields
 * one to one. The exceptions are the category, resolved through TaskCategory.fromCodeOrGeneric,
 * and the actions, which a private list extension converts. An empty array yields an empty list.
 */
package com.brivivio.zalratra.tasksimpl.data.model

import com.brivivio.zalratra.tasksapi.domain.model.TaskCategory
import com.brivivio.zalratra.tasksapi.domain.model.TaskItem
import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction

import com.brivivio.zalratra.homedata.remote.dto.TaskActionDto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class TasksResponseDto(@Json(name = "Items") val data: List<TaskResponseItemDto>)

internal fun TasksResponseDto.toResponse(): List<TaskItem> {
    return data.map { response ->
        response.toResponse()
    }
}

private fun TaskResponseItemDto.toResponse(): TaskItem {
    // A null actions list becomes empty before conversion, so TaskItem always receives a non-null
    // list of actions.
    return TaskItem(
        employeeId = employeeId,
        createdDate = createdDate,
        companyId = companyId,
        typeCode = typeCode,
        statusCode = statusCode,
        dueDate = dueDate,
        webUrl = webUrl,
        identityKey = identityKey,
        url = url,
        taskCategory = TaskCategory.fromCodeOrGeneric(categoryCode),
        mobileRoute = mobileRoute,
        assigneeCode = assigneeCode,
        referenceKey = referenceKey,
        id = id,
        referenceId = referenceId,
        text = text,
        text2 = text2,
        text3 = text3,
        text4 = text4,
        actionType = actionType,
        actions = actions.orEmpty().toResponse()
    )
}

// Actions with an unknown type are skipped.
private fun List<TaskActionDto>.toResponse(): List<TaskItemAction> {
    // mapNotNull drops each null from fromTypeOrNull, so three actions with one unrecognised type
    // give two, in their original order.
    return mapNotNull { action ->
        TaskItemAction.fromTypeOrNull(action.type)
    }
}
