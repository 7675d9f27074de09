/*
 * Shows a form field's selected interests as a removable list with an add button by adapting the
 * shared multi-select field to the Interest type. The field definition supplies the label and
 * required flag, and the UI state supplies the items and error. Clicks go back to the caller
 * either as an interest id or as a plain add event. A preview renders it with two sample interests
 * and an error.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest
import io.mockk.every
import io.mockk.mockk
import kotlinx.collections.immutable.toPersistentList

@Composable
fun InterestFormField(
    formField: FormField.Interests,
    uiState: InterestFormFieldUiState,
    enabled: Boolean,
    onInterestRemoveClick: (id: Int) -> Unit,
    onInterestsAddClick: () -> Unit
) {
    MultiSelectFormField(
        label = formField.label,
        options = uiState.interests,
        id = Interest::id,
        text = { UiText.DynamicString(it.name) },
        hasError = uiState.hasError,
        error = uiState.error,
        required = formField.isRequired,
        isEditable = enabled,
        onRemoveClick = { item -> onInterestRemoveClick(item.id) },
        onAddClick = onInterestsAddClick,
        addButtonLabel = stringResource(R.string.onboarding_self_service_profile_add_interests_button)
    )
}

@Composable
@PreviewLightDark
private fun InterestFormFieldPreview() {
    LegacyBrivivioTheme {
        // Add some interests
        val interests = listOf(
            Interest(
                id = 0,
                name = "Test Interest 1"
            ),
            Interest(
                id = 1,
                name = "Test Interest 2"
            )
        ).toPersistentList()

        InterestFormField(
            formField = mockk(relaxed = true) {
                every { label } returns "Interest Field"
            },
            uiState = InterestFormFieldUiState(
                interests = interests,
                error = FormFieldError("interests", UiText.DynamicString("Required"))
            ),
            enabled = true,
            onInterestRemoveClick = {},
            onInterestsAddClick = {}
        )
    }
}
