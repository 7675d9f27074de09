/*
 * Drives a screen for asking that one punch event be removed. On creation it loads the punch's
 * type, date and time, and whether a comment is required, into one UiState flow. The screen sends
 * typed text through onCommentChange and submits through onDoneButtonClick, which checks the
 * comment, marks the button as loading and sends the remove request. Success emits PostResult on
 * the event channel, and failure shows the error message in a top banner. Analytics are tracked
 * first on both close and done taps.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.remove

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.toLocalDateTime
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.TimeStyle
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchv2.R as RPunchview
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchActivityRecordRemoveAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.SubmitRemovePunchRequestUseCase

import java.io.Serializable

import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class RemovePunchViewModel(
    private val parameters: Parameters,
    getPunchEventByIdUseCase: GetPunchEventByIdUseCase,
    getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val submitRemovePunchRequestUseCase: SubmitRemovePunchRequestUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<RemovePunchViewModel.Parameters>(), UserSessionViewModel {

    /**
     * Close and PostResult go through this channel rather than UiState, so they stay separate from
     * the rendered state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    init {
        // Loads the correction settings and the punch details in parallel
        launch {
            _uiState.update { it.copy(isLoading = true) }

            // Both loads run concurrently, and joinAll holds the outer coroutine until both
            // finish, so isLoading is cleared only after both fields are filled. Each writes
            // through update, which keeps one result from overwriting the other.
            joinAll(
                launch {
                    _uiState.update {
                        // Only the first emitted settings value is used, and later changes are
                        // ignored. Until it arrives, the default of true applies.
                        it.copy(isCommentRequired = getTimeCardCorrectionSettingsUseCase().first().isCommentRequired)
                    }
                },
                launch {
                    // Throws when the lookup returns null, so there is no fallback display for a
                    // missing punch.
                    val punchEvent = requireNotNull(getPunchEventByIdUseCase(parameters.punchEventId))
                    val punchDateTime = punchEvent.activityDate.toLocalDateTime()
                    _uiState.update { it.copy(
                        punchType = punchEvent.punchType,
                        date = punchDateTime.date.format("MMM d, yyyy"),
                        time = punchDateTime.time.format(TimeStyle.Short),
                    ) }
                },
            )

            _uiState.update { it.copy(isLoading = false) }
        }
    }

    fun onCommentChange(comment: String) {
        _uiState.update { it.copy(comment = comment) }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordRemoveAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    fun onDoneButtonClick() {
        trackAnalyticsActionUseCase(
            PunchActivityRecordRemoveAnalyticsEvent.createDoneButtonTapped(
                noteLength = uiState.value.comment.orEmpty().length,
            ),
        )

        // A failed check stores the error and returns without sending anything. For example, with
        // a comment required and a comment of "   ", the comment counts as blank.
        if (isCommentInvalid(uiState.value)) return _uiState.update {
            it.copy(
                errors = UiState.Errors(
                    commentMessageResource = RPunchview.string.punch_punch_view_missing_punch_comment_error,
                ),
            )
        }

        // Clears any earlier error before submitting. The button loading flag is reset only on
        // failure, so it stays set after success.
        _uiState.update { it.copy(isButtonLoading = true, errors = null) }

        launch {
            // The comment is read again at send time, after the launch, rather than captured when
            // the button was clicked.
            submitRemovePunchRequestUseCase(
                punchId = parameters.punchEventId,
                comment = uiState.value.comment?.trimOrNull(),
            ).onSuccess {
                _uiEvent.send(UiEvent.PostResult)
            }.onFailure { throwable ->
                _uiState.update {
                    it.copy(
                        isButtonLoading = false,
                        errors = UiState.Errors(
                            topBannerMessage = throwable.message,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Counts only when a comment is required. A null, empty or whitespace-only comment then fails
     * the check.
     */
    private fun isCommentInvalid(uiState: UiState): Boolean {
        return uiState.isCommentRequired && uiState.comment.isNullOrBlank()
    }

    private fun String?.trimOrNull(): String? {
        return when {
            this == null -> null
            this.isBlank() -> null
            else -> this.trim()
        }
    }

    internal data class Parameters(
        val punchEventId: Int,
    ) : Serializable

    /**
     * The defaults show a loading screen and treat the comment as required until the settings load
     * says otherwise.
     */
    internal data class UiState(
        val punchType: PunchType? = null,
        val date: String? = null,
        val time: String? = null,
        val comment: String? = null,
        val isCommentRequired: Boolean = true,
        val isLoading: Boolean = true,
        val isButtonLoading: Boolean = false,
        val errors: Errors? = null,
    ) {
        data class Errors(
            val commentMessageResource: Int? = null,
            val topBannerMessage: String? = null,
        )
    }

    internal sealed interface UiEvent : PctyUiEvent {
        data object Close : UiEvent
        data object PostResult : UiEvent
    }
}
