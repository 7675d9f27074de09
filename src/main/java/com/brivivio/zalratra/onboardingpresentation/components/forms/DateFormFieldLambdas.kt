/*
 * Defines a composable lambda that renders the date field for a required birthday entry with a
 * preset value, an empty error message and no-op change handler.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

/**
 * The unnamed false fills the parameter positioned right after isEnabled.
 */
val dateFormFieldLambda: @Composable () -> Unit = {
    DateFormField(
        formField = FormField.Date(
            id = "ID1",
            description = null,
            isRequired = true,
            label = "Birthday",
            propertyCode = FormField.PropertyCode.BirthDate,
            value = "09/12/2024",
            errorMessage = "",
        ),
        onValueChange = {},
        isEnabled = true,
        false,
        dateFormat = null,
    )
}
