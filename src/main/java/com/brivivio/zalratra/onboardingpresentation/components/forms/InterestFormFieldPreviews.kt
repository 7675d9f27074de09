/*
 * Renders InterestFormField in edit mode from a required Interests field with two interests and a
 * UI state built from the same list. Both add callbacks are empty lambdas.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest
import kotlinx.collections.immutable.persistentListOf

@Composable
fun InterestFormFieldPreview() {
    InterestFormField(
        formField = FormField.Interests(
            id = "",
            errorMessage = null,
            isRequired = true,
            label = "Interests",
            interests = persistentListOf(
                Interest(id = 1, name = "Beer"),
                Interest(id = 2, name = "Wine"),
            ),
            propertyCode = FormField.PropertyCode.ProfileInterests
        ),
        uiState = InterestFormFieldUiState(
            persistentListOf(
                Interest(id = 1, name = "Beer"),
                Interest(id = 2, name = "Wine"),
            ),
            null,
        ),
        isInEditMode = true,
        addNewInterest = {},
        onInterestsAddClick = {}
    )
}
