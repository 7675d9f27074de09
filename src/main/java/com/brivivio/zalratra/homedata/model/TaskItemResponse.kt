/*
 * Holds one task record: identifiers, status and type codes, display texts, an optional due date
 * and links, its category and its available actions.
 */
package com.brivivio.zalratra.homedata.model

data class TaskItemResponse(
    val employeeId: String,
    val createdDate: String,
    val companyId: String,
    val typeCode: String,
    val statusCode: String,
    val dueDate: String?,
    val webUrl: String?,
    val identityKey: String,
    val url: String,
    val taskCategory: TaskCategoryResponse,
    val mobileRoute: String?,
    val assigneeCode: String,
    val referenceKey: String,
    val id: String,
    val referenceId: String,
    val text: String,
    val text2: String?,
    val text3: String?,
    val actionType: String?,
    val actions: List<TaskItemAction>,
) {
    /**
     * Computed on each read; true only for an exact, case-sensitive match, so "Supervisor" gives
     * false.
     */
    val isSupervisorTask: Boolean
        get() = typeCode == "supervisor"
}
