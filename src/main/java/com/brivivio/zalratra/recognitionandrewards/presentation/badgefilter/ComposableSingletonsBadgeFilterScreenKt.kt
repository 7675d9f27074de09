/*
 * Keeps composable lambdas as fixed values in one object, so callers can reuse the same instance
 * instead of building a new lambda on each use. Five of them render BadgeFilterScreen with
 * hand-built UiState values and no-op onEvent, onCloseScreen and onDone callbacks. Together they
 * cover a populated list, an empty list with a search term, and the Idle, Loading and Error picker
 * states. Another wraps BadgePickerEmptyResultMessage, and the last maps a PctyPickerState to the
 * content drawn for it.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R as CoreRes
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRowSkeleton
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerState
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.presentation.components.BadgePickerEmptyResultMessage
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeOptionUiModel

internal object `ComposableSingletons$BadgeFilterScreenKt` {
    /**
     * One option built from a RecognitionBadge whose first positional argument is null, with fixed
     * sample strings for text and colour; assignedAmount, type and imageUrl are all null.
     */
    internal val `lambda$_1689105688`: @Composable () -> Unit = {
        BadgeFilterScreen(
            state = BadgeFilterViewModel.UiState(
                searchValue = "search_value",
                options = listOf(
                    BadgeOptionUiModel(
                        option = RecognitionBadge(
                            null,
                            id = "1",
                            recognitionBadgeType = RecognitionBadge.RecognitionBadgeType.Program,
                            name = "name",
                            description = "description",
                            backgroundColor = "background_color",
                            programType = RecognitionBadge.BadgeProgramType.Anniversary,
                            assignedAmount = null,
                            assignable = true,
                            type = null
                        ),
                        title = UiText.DynamicString("title"),
                        description = UiText.DynamicString("description"),
                        imageUrl = null
                    )
                ),
                pickerState = PctyPickerState.Idle,
                screenState = null
            ),
            onEvent = {},
            onCloseScreen = {},
            onDone = {}
        )
    }

    /**
     * Same search value as the populated case but with no options, giving the no-results case
     * while a search term is present.
     */
    internal val `lambda$1735050225`: @Composable () -> Unit = {
        BadgeFilterScreen(
            state = BadgeFilterViewModel.UiState(
                searchValue = "search_value",
                options = emptyList(),
                pickerState = PctyPickerState.Idle,
                screenState = null
            ),
            onEvent = {},
            onCloseScreen = {},
            onDone = {}
        )
    }

    internal val `lambda$710826408`: @Composable () -> Unit = {
        BadgePickerEmptyResultMessage()
    }

    /**
     * Only pickerState is set, so every other UiState field falls back to its declared default.
     */
    internal val `lambda$768747561`: @Composable () -> Unit = {
        BadgeFilterScreen(
            state = BadgeFilterViewModel.UiState(
                pickerState = PctyPickerState.Idle
            ),
            onEvent = {},
            onCloseScreen = {},
            onDone = {}
        )
    }

    /**
     * Loading picker state; lambda$_5037298 in this object maps Loading to two skeleton rows.
     */
    internal val `lambda$_1455052712`: @Composable () -> Unit = {
        BadgeFilterScreen(
            state = BadgeFilterViewModel.UiState(
                pickerState = PctyPickerState.Loading
            ),
            onEvent = {},
            onCloseScreen = {},
            onDone = {}
        )
    }

    /**
     * Error picker state; lambda$_5037298 maps Error to the fetch-error placeholder.
     */
    internal val `lambda$_1173901340`: @Composable () -> Unit = {
        BadgeFilterScreen(
            state = BadgeFilterViewModel.UiState(
                pickerState = PctyPickerState.Error
            ),
            onEvent = {},
            onCloseScreen = {},
            onDone = {}
        )
    }

    /**
     * Picks the content for each PctyPickerState: nothing for Idle, skeleton rows for Loading and
     * an error placeholder for Error.
     */
    internal val `lambda$_5037298`: @Composable (PctyPickerState) -> Unit = {
        when (it) {
            PctyPickerState.Idle -> {}
            PctyPickerState.Loading -> {
                // The count is fixed at 2, so Loading always shows exactly two skeleton rows
                // whatever the number of options.
                repeat(times = 2) {
                    PctyPickerRowSkeleton()
                }
            }
            PctyPickerState.Error -> {
                // The title comes from this module's R strings while the alert image comes from
                // the core module's drawables through the CoreRes alias; 48 dp of padding is added
                // above the placeholder.
                PctyEmptyStatePlaceholder(
                    stringResource(R.string.rnr_fetch_error_title),
                    Modifier.padding(top = 48.dp),
                    type = EmptyStateType.Small(image = CoreRes.drawable.img_illustration_alert)
                )
            }
        }
    }
}
