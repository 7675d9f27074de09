/*
 * Models one submitted form field as one of three shapes, each with a field id and an optional
 * content-property-values id, which toSubmitDtos maps into request DTOs.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.signature.domain.model.SignatureAcknowledgement

sealed interface SubmitFormField {
    val id: String
    val contentPropertyValuesId: String?

    data class SimpleValueField(
        override val id: String,
        override val contentPropertyValuesId: String?,
        val value: String
    ) : SubmitFormField

    /**
     * The file name has its own content-property-values id because toSubmitDtos sends it as a
     * separate entry from the file GUID.
     */
    data class FileUploadField(
        override val id: String,
        override val contentPropertyValuesId: String?,
        val fileNameContentPropertyValuesId: String?,
        val fileName: String,
        val fileGuid: String
    ) : SubmitFormField

    data class SignatureValueField(
        override val id: String,
        override val contentPropertyValuesId: String?,
        val signature: String,
        val acknowledgement: SignatureAcknowledgement?,
    ) : SubmitFormField
}
