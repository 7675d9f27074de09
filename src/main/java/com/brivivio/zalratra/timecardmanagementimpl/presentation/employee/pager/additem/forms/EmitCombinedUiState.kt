package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Combines UI state flows into a single value using the provided array of flow values.
 *
 * Determines the appropriate [FormViewModel.UiState] subclass based on loading progress,
 * the fill time flag and presence of form state.
 *
 * @param os Array of values indexed in the same order as input flows.
 * @receiver Flow collector that receives the resulting [FormViewModel.UiState].
 */
internal suspend fun FlowCollector<FormViewModel.UiState>.emitCombinedUiState(
    os: Array<Any?>
) {
    // The slot order must match the order of the flows given to combine. Each cast throws if a
    // slot holds another type.
    val isProgressing = os[0] as Boolean

    val isFillTimeMissedPunch = os[1] as Boolean

    val formUiState = os[2] as FormUiState?

    val use12HourClock = os[3] as Boolean

    val errorBannerUiState = os[4] as FormViewModel.UiState.Loaded.ErrorBannerUiState?

    val acknowledgementDialogUiState = os[5] as FormViewModel.UiState.Loaded.AcknowledgementDialogUiState?

    val requiredMarkerUiText = os[6] as UiText.StringResource?

    val result = when {
        // Progress takes priority, so Loading shows even when form state exists.
        isProgressing -> FormViewModel.UiState.Loading(requiredUiText = requiredMarkerUiText)
        // A fill-time missed punch, or no form state, yields Error rather than Loaded.
        !isFillTimeMissedPunch && formUiState != null -> FormViewModel.UiState.Loaded(
            formUiState = formUiState,
            errorBannerUiState = errorBannerUiState,
            acknowledgementDialogUiState = acknowledgementDialogUiState,
            use12HourClock = use12HourClock,
            requiredUiText = requiredMarkerUiText
        )

        else -> FormViewModel.UiState.Error(requiredUiText = requiredMarkerUiText)
    }

    emit(result)
}
