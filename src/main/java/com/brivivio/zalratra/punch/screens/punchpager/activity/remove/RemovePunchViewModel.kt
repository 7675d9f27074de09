/*
 * Drives a screen that requests removal of one punch event, chosen by its id. Separate flows hold
 * the comment text, the button spinner and the errors. They are combined with the correction
 * settings and the punch record into one UiState, which keeps its loading defaults until a
 * non-null record arrives. The click handlers log analytics, check the comment rule, submit the
 * request and report outcomes as one-shot UiEvents sent through a channel.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity.remove

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.getDate
import com.brivivio.zalratra.base.getTime
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchActivityRecord
import com.brivivio.zalratra.punch.domain.model.PunchCardCorrectionSettings
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.analytics.PunchActivityRecordRemoveAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punch.domain.usecases.SubmitRemovePunchRequestUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import java.io.Serializable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Only the submit and analytics use cases are kept as properties; the other two are called once,
 * while fields are set up, to build flows.
 */
class RemovePunchViewModel(
    private val parameters: Parameters,
    getPunchEventByIdUseCase: GetPunchEventByIdUseCase,
    getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val submitRemovePunchRequestUseCase: SubmitRemovePunchRequestUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<RemovePunchViewModel.Parameters>(), UserSessionViewModel {

    /**
     * The id selects the record that is shown and is also sent as punchId when the removal is
     * submitted.
     */
    data class Parameters(
        val punchEventId: Int,
    ) : Serializable

    sealed interface UiEvent : PctyUiEvent {
        data object PostResult : UiEvent

        data object Close : UiEvent
    }

    /**
     * The defaults are the state shown before the combined flow first emits: no data, with
     * isLoading true.
     */
    data class UiState(
        val punchType: PunchState.PunchTypeCode? = null,
        val date: String? = null,
        val time: String? = null,
        val comment: String? = null,
        val isCommentOptional: Boolean = false,
        val isLoading: Boolean = true,
        val isButtonLoading: Boolean = false,
        val errors: Errors? = null
    ) {

        data class Errors(
            val commentMessageResource: Int? = null,
            val topBannerMessage: String? = null
        )
    }

    /**
     * A rendezvous Channel suspends send until a collector takes the event, and receiveAsFlow
     * hands each event to only one collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    private val comment = MutableStateFlow<String?>(null)

    private val isButtonLoading = MutableStateFlow(false)

    private val errors = MutableStateFlow<UiState.Errors?>(null)

    /**
     * Until the use case emits, the default settings stand in, so the comment rule is whatever
     * PunchCardCorrectionSettings() holds.
     */
    private val correctionSettings = stateInWhileSubscribed(
        flow = getTimeCardCorrectionSettingsUseCase(),
        initialValue = PunchCardCorrectionSettings(),
    )

    /**
     * combine waits until every source has emitted once, and filterNotNull drops null records, so
     * while the record is null the state stays UiState() with isLoading true.
     */
    val uiState = stateInWhileSubscribed(
        combine(
            comment,
            isButtonLoading,
            errors,
            correctionSettings,
            getPunchEventByIdUseCase(parameters.punchEventId).filterNotNull(),
        ) { comment: String?,
            isButtonLoading: Boolean,
            errors: UiState.Errors?,
            correctionSettings: PunchCardCorrectionSettings,
            record: PunchActivityRecord,
            ->
            UiState(
                punchType = record.punchType,
                date = record.activityDate.getDate().format("MMM d, yyyy"),
                time = record.activityDate.getTime().format("h:mm a"),
                comment = comment,
                isCommentOptional = !correctionSettings.isCommentRequired,
                isLoading = false,
                isButtonLoading = isButtonLoading,
                errors = errors
            )
        },
        UiState()
    )

    fun onCommentChange(comment: String) {
        this.comment.value = comment
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordRemoveAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    fun onDoneButtonClick() {
        // This reads the combined state rather than the comment flow, so before the first emission
        // the note length is 0.
        val comment = uiState.value.comment
        trackAnalyticsActionUseCase(
            PunchActivityRecordRemoveAnalyticsEvent.createDoneButtonTapped(
                noteLength = comment?.count() ?: 0
            )
        )
        launch {
            // A required comment that is null or only whitespace, such as "   ", sets the field
            // error and returns without submitting.
            if (correctionSettings.value.isCommentRequired &&
                uiState.value.comment.isNullOrBlank()
            ) {
                errors.value = UiState.Errors(
                    commentMessageResource = R.string.punch_punch_view_missing_punch_comment_error
                )
                return@launch
            }

            // Any earlier error is cleared before the spinner starts, so a new failure replaces
            // the old banner.
            errors.value = null
            isButtonLoading.value = true

            val result = submitRemovePunchRequestUseCase(
                punchId = parameters.punchEventId,
                comment = uiState.value.comment
            )

            // On success the spinner is left on; the screen is expected to leave after PostResult.
            if (result.isSuccess) {
                _uiEvent.send(UiEvent.PostResult)
            }

            // On failure the banner shows the exception's message, which may be null, and the
            // button is enabled again for a retry.
            result.exceptionOrNull()?.let { exception ->
                errors.value = UiState.Errors(topBannerMessage = exception.message)
                isButtonLoading.value = false
            }
        }
    }
}
