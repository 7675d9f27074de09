/*
 * Holds three composable lambdas for the punch type selection screen. Each is built once through
 * composableLambdaInstance when the object is first used, and kept in a val so later compositions
 * reuse the same instance. The first renders the top bar title from a string resource inside a
 * PctyTopBarLabelContent scope. The other two feed fixed UiState values into
 * PunchTypeBottomSheetScreenContent with no-op callbacks: one shows a two-item list and one shows
 * an error. Each is cast to a plain Function type whose extra Composer and Int parameters are the
 * ones the Compose runtime supplies at call time.
 */
package com.brivivio.zalratra.punch.screens.punchtype

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.stringResource

object `ComposableSingletons$PunchTypeSelectionScreenKt` {
    // Top bar title of the punch type selection screen
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function3<PctyTopBarLabelContent, Composer, Int, Unit> = composableLambdaInstance(
        -1835121836,
        false,
        @Composable { labelContent: PctyTopBarLabelContent ->
            labelContent.PctyTopBarTextLabel(text = stringResource(R.string.punch_punch_view_form_type_selection_header))
        },
    ) as Function3<PctyTopBarLabelContent, Composer, Int, Unit>

    // Preview content with two selectable punch types
    @Suppress("UNCHECKED_CAST")
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1609003637,
        false,
        @Composable {
            // ClockIn is the only entry with isSelected set to true, so the sheet shows it as the
            // current choice. Both labels come from each code's stringResource, and all three
            // callbacks ignore their input, with the middle one taking two arguments.
            PunchTypeBottomSheetScreenContent(
                state = PunchTypeSelectionViewModel.UiState(
                    isLoading = false,
                    punchTypes = listOf(
                        PunchTypeSelectionViewModel.SelectableModel(
                            punchTypeModel = PunchState.PunchType(PunchState.PunchTypeCode.ClockIn),
                            label = UiText.StringResource(PunchState.PunchTypeCode.ClockIn.stringResource),
                            isSelected = true,
                        ),
                        PunchTypeSelectionViewModel.SelectableModel(
                            punchTypeModel = PunchState.PunchType(PunchState.PunchTypeCode.ClockInTransfer),
                            label = UiText.StringResource(PunchState.PunchTypeCode.ClockInTransfer.stringResource),
                            isSelected = false,
                        ),
                    ),
                ),
                {},
                { _, _ -> },
                {},
            )
        },
    ) as Function2<Composer, Int, Unit>

    // Preview content showing an error
    @Suppress("UNCHECKED_CAST")
    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1453968892,
        false,
        @Composable {
            // Only isLoading and error are set, so punchTypes and any other fields fall back to
            // UiState's defaults. The message is a DynamicString literal, not a localized
            // resource.
            PunchTypeBottomSheetScreenContent(
                state = PunchTypeSelectionViewModel.UiState(
                    isLoading = false,
                    error = UiText.DynamicString("This is an example error"),
                ),
                {},
                { _, _ -> },
                {},
            )
        },
    ) as Function2<Composer, Int, Unit>
}
