/*
 * Flattens submitted form fields into the DTO list for a submit request, and collects the file
 * GUIDs of upload fields. Simple and signature fields each give one DTO keyed "value". File
 * uploads give two DTOs, keyed "fileGuid" and "fileName".
 */
@file:JvmName("SubmitFormFieldKt")

package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.onboardingdata.models.dto.FormFieldSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.createSignatureDto

fun List<SubmitFormField>.toSubmitDtos(taskId: String, fullName: String): List<FormFieldSubmitDto> {
    return flatMap { field ->
        val idForContentAPI = taskId.takeUnless { field.contentPropertyValuesId == null }
        // A signature field sends a null value. Its signature DTO is built only from a non-empty
        // signature string, so an empty string yields a null signature.
        when (field) {
            is SubmitFormField.SimpleValueField ->
                listOf(
                    FormFieldSubmitDto(
                        contentPropertyValuesId = field.contentPropertyValuesId,
                        contentPropertyId = field.id,
                        taskInstanceId = idForContentAPI,
                        value = field.value,
                        key = "value",
                    )
                )
            is SubmitFormField.FileUploadField ->
                listOf(
                    FormFieldSubmitDto(
                        contentPropertyValuesId = field.contentPropertyValuesId,
                        contentPropertyId = field.id,
                        taskInstanceId = idForContentAPI,
                        value = field.fileGuid,
                        key = "fileGuid",
                    ),
                    FormFieldSubmitDto(
                        contentPropertyValuesId = field.fileNameContentPropertyValuesId,
                        contentPropertyId = field.id,
                        taskInstanceId = taskId.takeUnless {
                            // The file-name entry checks its own id, so a null
                            // fileNameContentPropertyValuesId with a non-null
                            // contentPropertyValuesId sends taskId on the GUID entry only.
                            field.fileNameContentPropertyValuesId == null
                        },
                        value = field.fileName,
                        key = "fileName",
                    )
                )
            is SubmitFormField.SignatureValueField ->
                listOf(
                    FormFieldSubmitDto(
                        contentPropertyValuesId = field.contentPropertyValuesId,
                        contentPropertyId = field.id,
                        taskInstanceId = idForContentAPI,
                        value = null,
                        key = "value",
                        signature = field.signature
                            .takeIf { it.isNotEmpty() }
                            ?.let { createSignatureDto(Base64Signature(it), field.acknowledgement, fullName) }
                    )
                )
        }
    }
}

/**
 * Returns one GUID per FileUploadField in list order, skipping other field types; with no uploads
 * the list is empty.
 */
fun List<SubmitFormField>.getFileGuids(): List<String> {
    return filterIsInstance<SubmitFormField.FileUploadField>().map { it.fileGuid }
}
