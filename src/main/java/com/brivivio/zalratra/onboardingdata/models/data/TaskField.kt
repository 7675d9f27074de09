/*
 * Wraps one task field's identifiers with typed content, which lists can search by field id and
 * content type.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class TaskField<T : TaskFieldContent>(
    val taskId: String,
    val taskType: TaskType,
    val fieldId: String,
    val propertyCode: String?,
    val taskFieldContent: T,
    val isEncrypted: Boolean = true,
)

inline fun <reified T : TaskFieldContent> List<TaskField<*>>.getValueForFieldId(fieldId: String): TaskField<T>? {
    /**
     * A field with the right id but another content type is skipped rather than ending the search,
     * so a later field can still match.
     */
    return firstOrNull { it.fieldId == fieldId && it.taskFieldContent is T } as? TaskField<T>
}
