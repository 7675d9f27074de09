/*
 * Previews the filters screen with one filter model per preview: an employee filter, then a
 * payroll policy filter as Loaded, Loading and Error. FiltersScreenPreviewContent takes the model
 * from a trailing lambda, so each preview builds only the model and shares the theme and screen
 * shell. Only the employee and Loaded forms carry a selected value and options. Loading keeps just
 * the header and subtitle, and Error adds a message to them.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.EmployeeFilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterOptionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.PayrollPolicyFilterModelUi
import com.brivivio.zalratra.timecardmanagement.R

/**
 * The previews give one employee filter and the three payroll policy states: Loaded, Loading and
 * Error.
 */
@Composable
private fun FiltersScreenPreview() {
    LegacyBrivivioTheme {
        FiltersScreenPreviewContent {
            // The header comes from a string resource while the subtitle and option titles are
            // literal StringValue texts. The selected value repeats the title of the second
            // option, "Alex Sample", so the selection also appears in the options list.
            EmployeeFilterModelUi(
                headerText = UiText.StringResource(R.string.tcm_filters_header_employees),
                headerSubtitle = UiText.StringValue("2 more"),
                selectedValue = FilterOptionUiModel(
                    title = UiText.StringValue("Alex Sample")
                ),
                options = listOf(
                    FilterOptionUiModel(title = UiText.StringValue("Jordan Example")),
                    FilterOptionUiModel(title = UiText.StringValue("Alex Sample"))
                )
            )
        }
    }
}

@Composable
private fun FiltersScreenPayrollPolicyLoadedPreview() {
    LegacyBrivivioTheme {
        FiltersScreenPreviewContent {
            // Loaded reuses the employee preview's selection and options. Its header is the
            // literal "Absence" rather than a string resource.
            PayrollPolicyFilterModelUi.Loaded(
                headerText = UiText.StringValue("Absence"),
                headerSubtitle = UiText.StringValue("2 more"),
                selectedValue = FilterOptionUiModel(
                    title = UiText.StringValue("Alex Sample")
                ),
                options = listOf(
                    FilterOptionUiModel(title = UiText.StringValue("Jordan Example")),
                    FilterOptionUiModel(title = UiText.StringValue("Alex Sample"))
                )
            )
        }
    }
}

@Composable
private fun FiltersScreenPayrollPolicyLoadingPreview() {
    LegacyBrivivioTheme {
        FiltersScreenPreviewContent {
            // Loading has no selected value or options, so only the header and subtitle reach the
            // screen.
            PayrollPolicyFilterModelUi.Loading(
                headerText = UiText.StringValue("Absence"),
                headerSubtitle = UiText.StringValue("2 more"),
            )
        }
    }
}

@Composable
private fun FiltersScreenPayrollPolicyErrorPreview() {
    LegacyBrivivioTheme {
        FiltersScreenPreviewContent {
            // Error takes the same header and subtitle plus the message text to show in place of
            // the options.
            PayrollPolicyFilterModelUi.Error(
                headerText = UiText.StringValue("Absence"),
                headerSubtitle = UiText.StringValue("2 more"),
                message = UiText.StringValue("You failed")
            )
        }
    }
}
