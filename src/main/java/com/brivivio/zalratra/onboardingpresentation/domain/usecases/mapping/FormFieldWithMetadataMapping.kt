/*
 * Fetches an onboarding task through a request the caller passes in and, when allowed, lays draft
 * values stored in the repository over the task's fields. On success, the drafts for the task id
 * are read into a map keyed by field id, and each field is rebuilt from its matching draft entry
 * before `overrideFieldsWith` returns the updated task. Each lookup casts the draft content to the
 * kind its field expects, so a missing entry or one of another kind leaves that field as it came
 * from the request.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormFieldTaskData
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest
import com.brivivio.zalratra.onboardingpresentation.domain.model.School
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Works on tasks whose fields are `FormField`. Drafts are applied when the caller forces it or
 * when the task status allows drafts.
 */
@Suppress("ReturnCount", "CyclomaticComplexMethod", "LongMethod")
suspend fun <T : FormFieldTaskData<T, FormField>> OnboardingRepository.fetchFormFieldTask(
    taskId: String,
    apiRequest: suspend () -> Result<T>,
    forceApplyDraftValues: Boolean = false
): Result<T> = coroutineScope {
    // `Result.map` runs the lambda only on success, so a failed request comes back unchanged and
    // no drafts are read. An exception thrown while reading drafts is not caught by `map` and
    // propagates out of this call.
    apiRequest().map { task ->
        val fields = task.fields
        val metadata = getMetadataMap(taskId)
        task.overrideFieldsWith(
            fields = combineWithTaskFields(
                fields,
                metadata,
                shouldApplyDraftValues(forceApplyDraftValues, task.status)
            )
        )
    }
}

/**
 * The forced flag wins over status. For example, with `forceApplyDraftValues` false, `Declined`
 * gives true, while a null status gives false.
 */
private fun shouldApplyDraftValues(forceApplyDraftValues: Boolean, taskStatus: TaskStatus?): Boolean =
    forceApplyDraftValues || taskStatus.allowDraftValuesForOneToOneTasks()

/**
 * Does the same as `fetchFormFieldTask`, but for tasks whose fields are `CustomField`, and merges
 * them with the custom-field rules.
 */
@Suppress("ReturnCount", "CyclomaticComplexMethod", "LongMethod")
suspend fun <T : FormFieldTaskData<T, CustomField>> OnboardingRepository.fetchCustomFieldTask(
    taskId: String,
    apiRequest: suspend () -> Result<T>,
    forceApplyDraftValues: Boolean = false
): Result<T> = coroutineScope {
    apiRequest().map { task ->
        val fields = task.fields
        val metadata = getMetadataMap(taskId)
        task.overrideFieldsWith(
            fields = combineCustomFieldsWithTaskFields(
                fields,
                metadata,
                shouldApplyDraftValues(forceApplyDraftValues, task.status)
            )
        )
    }
}

// Draft values of the task keyed by field id.
private suspend fun OnboardingRepository.getMetadataMap(taskId: String): Map<String, TaskFieldContent> =
    getDraftValues(taskId).associate { it.fieldId to it.taskFieldContent }

/**
 * A null property code is passed on as an empty string, so `findByPropertyName` always gets a
 * non-null name.
 */
fun TaskField<*>.getPropertyCode(): FormField.PropertyCode =
    FormField.PropertyCode.findByPropertyName(propertyCode = propertyCode ?: "")

private fun combineWithTaskFields(
    fields: List<FormField>,
    metadata: Map<String, TaskFieldContent>,
    shouldApplyDraftValues: Boolean
): List<FormField> {
    // When drafts are not allowed, the metadata is ignored and the original list is returned.
    if (!shouldApplyDraftValues) {
        return fields
    }
    // Maps field by field, so the result keeps the size and order of `fields`. Display text,
    // signature and hyperlink fields never take a draft. Every other field type is copied only
    // when its lookup returns a non-null value.
    return fields.map { field ->
        when (field) {
            is FormField.DisplayText, is FormField.Signature, is FormField.Hyperlink -> field
            is FormField.Attachment -> findValue(field, metadata)?.let {
                field.copy(viewState = it)
            } ?: field

            is FormField.EditText -> findSimpleValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field

            is FormField.Date -> findSimpleValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field

            is FormField.Dropdown -> findSimpleValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field

            is FormField.Radio -> findSimpleValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field

            is FormField.Ssn -> findSimpleValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field

            is FormField.Checkbox -> findValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field

            is FormField.MultiSelect -> findValue(field, metadata, availableOptions = field.options)?.let {
                field.copy(value = it)
            } ?: field

            is FormField.Interests -> findValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field

            is FormField.SchoolEducation -> findValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field

            is FormField.ProfilePhoto -> findValueFileUpload(field, metadata)?.let {
                // Only the file guid of the upload draft is kept for a profile photo.
                field.copy(value = it.fileGuid)
            } ?: field

            is FormField.UserUpload -> findValueFileUpload(field, metadata)?.let {
                // A user upload takes both the guid and the file name from the same draft entry.
                field.copy(
                    value = it.fileGuid,
                    fileName = it.fileName
                )
            } ?: field
        }
    }
}

private fun combineCustomFieldsWithTaskFields(
    fields: List<CustomField>,
    metadata: Map<String, TaskFieldContent>,
    shouldApplyDraftValues: Boolean
): List<CustomField> {
    // When drafts are not allowed, the custom fields are returned untouched.
    if (!shouldApplyDraftValues) {
        return fields
    }

    // Each custom field type reads its draft the same way as the matching form field type:
    // checkboxes take a boolean draft and the others take a plain string.
    return fields.map { field ->
        when (field) {
            is CustomField.Checkbox -> findValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field

            is CustomField.DatePicker -> findSimpleValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field

            is CustomField.Dropdown -> findSimpleValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field

            is CustomField.EditText -> findSimpleValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field

            is CustomField.NumberPicker -> findSimpleValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field

            is CustomField.DecimalEditText -> findSimpleValue(field, metadata)?.let {
                field.copy(value = it)
            } ?: field
        }
    }
}

/**
 * Returns null when the id has no entry or the entry is not a plain string. For example, checkbox
 * content stored under an edit-text id leaves that field unchanged.
 */
private fun findSimpleValue(field: BaseFormField, metadata: Map<String, TaskFieldContent>): String? =
    (metadata[field.id] as? TaskFieldContent.SimpleStringValue)?.value

private fun findValue(field: FormField.Checkbox, metadata: Map<String, TaskFieldContent>): Boolean? =
    (metadata[field.id] as? TaskFieldContent.Checkbox)?.value

private fun findValue(field: CustomField.Checkbox, metadata: Map<String, TaskFieldContent>): Boolean? =
    (metadata[field.id] as? TaskFieldContent.Checkbox)?.value

/**
 * Draft option codes are resolved against the field's own options, and codes with no match are
 * dropped. With ids [a, x] and options [a, b], the result is [a]. An empty result list is
 * non-null, so it still replaces the field value.
 */
private fun findValue(
    field: FormField.MultiSelect,
    metadata: Map<String, TaskFieldContent>,
    availableOptions: List<BaseFormField.Option>
): ImmutableList<BaseFormField.Option>? =
    (metadata[field.id] as? TaskFieldContent.MultiSelect)?.ids
        ?.mapNotNull { id ->
            availableOptions.find { option -> option.code == id }
        }?.toImmutableList()

/**
 * Each stored school becomes a `School` with the same id, name and year.
 */
private fun findValue(field: FormField.SchoolEducation, metadata: Map<String, TaskFieldContent>): ImmutableList<School>? =
    (metadata[field.id] as? TaskFieldContent.Education)?.schools
        ?.map {
            // A missing description becomes an empty string.
            School(
                id = it.id,
                name = it.name,
                description = it.description.orEmpty(),
                year = it.year
            )
        }?.toImmutableList()

/**
 * The stored interest ids are turned into `Interest` values by `mapToInterests`.
 */
private fun findValue(field: FormField.Interests, metadata: Map<String, TaskFieldContent>): ImmutableList<Interest>? =
    (metadata[field.id] as? TaskFieldContent.Interests)?.ids
        ?.mapToInterests()

/**
 * Returns the upload content itself, so each caller chooses whether to use just the guid or also
 * the file name.
 */
private fun findValueFileUpload(field: FormField, metadata: Map<String, TaskFieldContent>) =
    metadata[field.id] as? TaskFieldContent.FileUpload

private fun findValue(field: FormField.Attachment, metadata: Map<String, TaskFieldContent>): FormField.Attachment.ViewState? =
    (metadata[field.id] as? TaskFieldContent.DocumentSeen)?.let {
        // True becomes `Viewed` and false becomes `Unread`. With no document-seen entry, the
        // result is null and the attachment keeps its current view state.
        if (it.value) FormField.Attachment.ViewState.Viewed else FormField.Attachment.ViewState.Unread
    }

private inline fun <reified T : TaskFieldContent> findValue(field: BaseFormField, metadata: Map<String, TaskFieldContent>): T? =
    metadata[field.id] as? T

/**
 * Only these four statuses allow drafts. A null receiver gives false, because the list holds no
 * null.
 */
fun TaskStatus?.allowDraftValuesForOneToOneTasks(): Boolean =
    listOf(
        TaskStatus.NotStarted,
        TaskStatus.InProgress,
        TaskStatus.Pending,
        TaskStatus.Declined
    ).contains(this)

/**
 * Checks the flow's current value once. A null state gives a null status, and so false.
 */
fun StateFlow<TaskDetailState?>.allowDraftValuesForOneToOneTasks(): Boolean =
    value?.status.allowDraftValuesForOneToOneTasks()
