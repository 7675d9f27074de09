/*
 * Holds composable lambdas for the single employee record home screen. One places the localized
 * home title in the top bar, and the others render Content or LoadedContent with a fixed state.
 * Each lambda is stored once as an object property, so every caller reuses the same instance
 * instead of building a new one each time. The two loaded samples differ only in their pronouns
 * and the Boolean passed to Loaded, which is true in one and false in the other. Both samples list
 * every Section entry. All the callbacks are empty, so these renderings show layout and react to
 * no input.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.singleemployeerecord.R

@Suppress("ktlint:standard:class-naming")
internal object `ComposableSingletons$SingleEmployeeRecordHomeScreenKt` {

    // region Lambdas

    // Top bar title
    internal val `lambda$_364847947`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            stringResource(R.string.single_employee_record_home_title),
        )
    }

    // Loading state preview
    internal val `lambda$_1296270575`: @Composable () -> Unit = {
        Content(
            state = SingleEmployeeRecordHomeViewModel.UiState.Loading,
            {},
            {},
            {},
            {},
        )
    }

    // Loaded state preview, with pronouns
    internal val `lambda$_437609749`: @Composable () -> Unit = {
        Content(
            state = SingleEmployeeRecordHomeViewModel.UiState.Loaded(
                null,
                "JD",
                "John Doe",
                "He/Him",
                SingleEmployeeRecordHomeViewModel.UiState.Loaded.Status.Active,
                "Software Engineer [123456]",
                UiText.DynamicString("Employed since 1/1/2020"),
                SingleEmployeeRecordHomeViewModel.UiState.Loaded.Section.entries,
                true,
                Assignment("1", "1"),
            ),
            {},
            {},
            {},
            {},
        )
    }

    // Loaded content, without pronouns
    internal val `lambda$272029762`: @Composable (Boolean) -> Unit = { _ ->
        LoadedContent(
            state = SingleEmployeeRecordHomeViewModel.UiState.Loaded(
                null,
                "JD",
                "John Doe",
                null,
                SingleEmployeeRecordHomeViewModel.UiState.Loaded.Status.Active,
                "Software Engineer [123456]",
                UiText.DynamicString("Employed since 1/1/2020"),
                SingleEmployeeRecordHomeViewModel.UiState.Loaded.Section.entries,
                false,
                Assignment("1", "1"),
            ),
            {},
            {},
        )
    }

    // Error state preview
    internal val `lambda$1603156765`: @Composable () -> Unit = {
        Content(
            state = SingleEmployeeRecordHomeViewModel.UiState.Error,
            {},
            {},
            {},
            {},
        )
    }

    // endregion
}
