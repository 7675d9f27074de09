package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.GiveRecognitionAnalyticsEvent
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class GiveRecognitionViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModelWithParameters<GiveRecognitionNavArgs>(), UserSessionViewModel, GiveRecognitionScreenContract, GiveRecognitionBottomBarContract {
    val _uiEvent = UiEventChannel<UiEvent>()
    private val sourceData = MutableStateFlow(SourceData())
    private val formData = MutableStateFlow(FormData())
    private val formValidation = MutableStateFlow(FormValidation())
    private val errorBanner = MutableStateFlow<ErrorBannerUiState?>(null)

    override fun onRefineButtonClick() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.refineButtonTapped)
        launch {
            // Sends the comment as it stands at the moment of the tap.
            _uiEvent.send(UiEvent.Refine(formData.value.comment))
        }
    }

    override fun onCommentChange(comment: String) {
        formData.update { it.copy(comment = comment) }
        val commentError = validateCommentLength(comment)
        formValidation.update { it.copy(commentError = commentError) }
        // Only the comment-length banner is cleared here, so typing never hides a different error
        // banner that is already showing.
        if (commentError is CommentValidationError.OverLimit) {
            errorBanner.update { ErrorBannerUiState.CommentTooLong }
        } else if (errorBanner.value == ErrorBannerUiState.CommentTooLong) {
            errorBanner.update { null }
        }
    }

    override fun onCarbonCopyButtonClick() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.showCarbonCopyButtonTapped)
        formData.update { it.copy(showCarbonCopy = true) }
    }

    fun onBadgeSelect(selectedBadgeId: String?) {
        formData.update { it.copy(badgeId = selectedBadgeId) }
        // Deselecting (null) leaves any existing badge error as it is; only choosing a badge
        // clears it.
        if (selectedBadgeId != null) {
            formValidation.update { it.copy(badgeError = false) }
        }
    }

    /**
     * A zero or negative amount is stored as null, so for example an amount of 0 leaves the form
     * with no reward at all.
     */
    fun onConfirmAmount(rewardAmount: Money) {
        formData.update {
            it.copy(
                rewardAmount = rewardAmount.takeIf { it.amount > BigDecimal.ZERO }
            )
        }
    }

    override fun onAddAttachmentButtonClick() {
        launch {
            val attachmentOptions = sourceData.value.attachmentOptions
            _uiEvent.send(UiEvent.ShowAttachmentOptionsBottomSheet(attachmentOptions))

            // The video hub event is tracked only when that option is offered, and only after the
            // sheet event is sent.
            if (attachmentOptions.any { it is AttachmentOption.VideoHub }) {
                trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.videoHubAttachmentButtonPresentation)
            }
        }
    }

    fun onAttachmentOptionsBottomSheetCloseButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }
}
