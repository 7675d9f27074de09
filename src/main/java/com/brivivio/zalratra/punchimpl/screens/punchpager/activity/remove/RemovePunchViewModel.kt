/*
 * Runs a screen that asks to remove one punch event, keeping its state in a single UiState flow
 * and sending one-off events through a channel. On creation it loads the time card correction
 * settings and the punch event in parallel, and clears the loading flag only after both finish.
 * Comment edits write to the state. The done action checks the comment against the required
 * setting, then submits the removal and either emits PostResult or shows the error message in a
 * top banner.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity.remove

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeStyle
import com.brivivio.zalratra.base.extensions.toLocalDateTime
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchActivityRecordRemoveAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.SubmitRemovePunchRequestUseCase
import java.io.Serializable
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class RemovePunchViewModel(
    internal val parameters: Parameters,
    getPunchEventByIdUseCase: GetPunchEventByIdUseCase,
    getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val submitRemovePunchRequestUseCase: SubmitRemovePunchRequestUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<RemovePunchViewModel.Parameters>(), UserSessionViewModel {

    /**
     * One-off events go through a channel, so each event reaches a single collector once instead
     * of being replayed like the state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    internal val _uiState = MutableStateFlow(value = UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The id is used both to load the punch event in init and to submit its removal.
     */
    data class Parameters(val punchEventId: Int) : Serializable

    sealed interface UiEvent : PctyUiEvent {
        data object PostResult : UiEvent
        data object Close : UiEvent
    }

    /**
     * isLoading starts true so the screen opens in a loading state. isCommentRequired starts true,
     * so a done tap before the settings arrive treats the comment as required.
     */
    data class UiState(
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

    init {
        launch {
            _uiState.update { it.copy(isLoading = true) }
            // update retries its lambda when another update lands first, so the settings call can
            // run more than once here.
            val isCommentRequiredJob = launch {
                _uiState.update {
                    val settings = getTimeCardCorrectionSettingsUseCase().first()
                    it.copy(isCommentRequired = settings.isCommentRequired)
                }
            }
            val punchEventJob = launch {
                // Throws when no event exists for the id, failing this job before the loading flag
                // is cleared.
                val punchEvent = requireNotNull(getPunchEventByIdUseCase(parameters.punchEventId))
                val date = punchEvent.activityDate.toLocalDateTime()
                _uiState.update {
                    it.copy(
                        punchType = punchEvent.punchType,
                        date = date.date.format("MMM d, yyyy"),
                        time = date.time.format(TimeStyle.Short),
                    )
                }
            }
            // Both jobs must finish before isLoading is cleared, so the screen never shows
            // half-filled fields as loaded.
            joinAll(isCommentRequiredJob, punchEventJob)
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    fun onCommentChange(comment: String) {
        _uiState.update {
            it.copy(
                comment = comment
            )
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordRemoveAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.Close) }
    }

    fun onDoneButtonClick() {
        // This snapshot feeds both the analytics length and the validation. A null comment counts
        // as length 0.
        val currentState = uiState.value
        trackAnalyticsActionUseCase(
            PunchActivityRecordRemoveAnalyticsEvent.createDoneButtonTapped(
                currentState.comment.orEmpty().length
            )
        )
        // On failure only the comment error is set. It replaces any earlier banner error, and no
        // request is sent.
        if (isCommentInvalid(currentState)) {
            _uiState.update {
                it.copy(
                    errors = UiState.Errors(
                        commentMessageResource = R.string.punch_punch_view_missing_punch_comment_error
                    )
                )
            }
            return
        }

        // Clears earlier errors and marks the button busy before the request starts.
        _uiState.update {
            it.copy(
                isButtonLoading = true,
                errors = null
            )
        }
        launch {
            submitRemovePunchRequestUseCase(
                parameters.punchEventId,
                uiState.value.comment?.trimOrNull()
            ).apply {
                // Success only emits PostResult and leaves isButtonLoading set.
                when {
                    isSuccess -> _uiEvent.send(UiEvent.PostResult)
                }
                // Failure clears the busy flag and shows the exception message, which may be null,
                // as a top banner.
                exceptionOrNull()?.let { throwable ->
                    _uiState.update {
                        it.copy(
                            isButtonLoading = false,
                            errors = UiState.Errors(
                                topBannerMessage = throwable.message,
                            )
                        )
                    }
                }
            }
        }
    }

    private fun isCommentInvalid(state: UiState): Boolean {
        // With a required comment, null or "  " is invalid. When comments are not required,
        // nothing is invalid.
        return state.isCommentRequired && state.comment.isNullOrBlank()
    }

    private fun String?.trimOrNull(): String? = this?.trim()?.ifBlank { null }
}
