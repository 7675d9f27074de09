/*
 * Holds one sample required upload field that accepts all MIME types, kept private to this file
 * and excluded from Kover coverage.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

@IgnoreByKover
private object MockData {
    /**
     * Blank value, message, placeholder and description give the sample an empty starting state.
     */
    val mockPreviewUserUploadFormField = FormField.UserUpload(
        id = "1",
        value = "",
        required = true,
        label = "Upload file",
        propertyCode = FormField.PropertyCode.Priority,
        message = "",
        placeholder = "",
        description = "",
        supportedMimeTypes = FormField.UserUpload.SupportedMimeTypes.All,
    )
}
