/*
 * Holds three composable lambdas for the multi-select picker. The first draws a checkmark icon
 * tinted legacyBlue900 as trailing content. The second builds a sample UiState and renders
 * MultiselectPickerContent with it. The third passes the second lambda to
 * LocalSnackbarHostStateProvider.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue900
import kotlinx.collections.immutable.persistentListOf

object `ComposableSingletons$MultiSelectPickerScreenKt` {
    /**
     * Must be called with an AnimatedVisibilityScope receiver. The body never uses that scope and
     * only draws the icon.
     */
    internal val `lambda$-727335639`: @Composable AnimatedVisibilityScope.() -> Unit = {
        PctyTrailingContent.Icon(
            resId = R.drawable.ic_checkmark,
            tint = legacyBlue900
        )
    }

    /**
     * Each chip takes a code, a Boolean and a value string, in that order. The first list holds
     * only the two chips flagged true. The second and third lists hold all three chips, with code3
     * flagged false. All six callbacks are no-ops, so interacting with this render changes
     * nothing.
     */
    internal val `lambda$-48131720`: @Composable () -> Unit = {
        val state = MultiSelectPickerViewModel.UiState(
            "Search",
            persistentListOf(
                MultiSelectPickerViewModel.UiState.MultiSelectChip(
                    "code1",
                    true,
                    "Value 1"
                ),
                MultiSelectPickerViewModel.UiState.MultiSelectChip(
                    "code2",
                    true,
                    "Value 2"
                )
            ),
            persistentListOf(
                MultiSelectPickerViewModel.UiState.MultiSelectChip(
                    "code1",
                    true,
                    "Value 1"
                ),
                MultiSelectPickerViewModel.UiState.MultiSelectChip(
                    "code2",
                    true,
                    "Value 2"
                ),
                MultiSelectPickerViewModel.UiState.MultiSelectChip(
                    "code3",
                    false,
                    "Value 3"
                )
            ),

            persistentListOf(
                MultiSelectPickerViewModel.UiState.MultiSelectChip(
                    "code1",
                    true,
                    "Value 1"
                ),
                MultiSelectPickerViewModel.UiState.MultiSelectChip(
                    "code2",
                    true,
                    "Value 2"
                ),
                MultiSelectPickerViewModel.UiState.MultiSelectChip(
                    "code3",
                    false,
                    "Value 3"
                )
            )
        )
        MultiselectPickerContent(
            "Label",
            state,
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }

    /**
     * The lambda field is read only when this body runs, so this always renders the same sample
     * state built above.
     */
    internal val `lambda$197909121`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$-48131720`)
    }
}
