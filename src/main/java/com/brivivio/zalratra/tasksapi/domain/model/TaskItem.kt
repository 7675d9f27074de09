/*
 * Holds one task record: its identifiers, status, dates, links, display texts, category and the
 * actions it offers.
 */
package com.brivivio.zalratra.tasksapi.domain.model

data class TaskItem(
    val employeeId: String,
    val createdDate: String,
    val companyId: String,
    val typeCode: String,
    val statusCode: String,
    val dueDate: String?,
    val webUrl: String?,
    val identityKey: String,
    val url: String,
    val taskCategory: TaskCategory,
    val mobileRoute: String?,
    val assigneeCode: String,
    val referenceKey: String,
    val id: String,
    val referenceId: String,
    val text: String,
    val text2: String?,
    val text3: String?,
    val text4: String?,
    val actionType: String?,
    val actions: List<TaskItemAction>,
) {
    /**
     * Returns true only for the exact lowercase type code "supervisor", so a differently cased
     * typeCode returns false.
     */
    fun isSupervisorTask() = typeCode == "supervisor"
}
