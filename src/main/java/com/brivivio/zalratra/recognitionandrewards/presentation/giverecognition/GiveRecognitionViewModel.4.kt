package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.error.getErrorMessage
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.GiveRecognitionAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.SubmitRecognitionAndRefreshUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType
import kotlinx.coroutines.flow.update

internal class GiveRecognitionViewModel(
    private val recognitionRepository: RecognitionRepository,
    private val submitRecognitionAndRefreshUseCase: SubmitRecognitionAndRefreshUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<GiveRecognitionNavArgs>(),
    UserSessionViewModel,
    GiveRecognitionScreenContract,
    GiveRecognitionBottomBarContract {

    private val _uiEvent = UiEventChannel<UiEvent>()

    private fun onSendRecognition(isConfirmed: Boolean) {
        launch {
            // Selected Originator
            val selectedOriginator = selectedOriginator.value ?: OriginatorType.Employee
            // Form Info
            val formData = formData.value
            val sourceData = sourceData.value
            val selectedBadgeId = formData.selectedBadgeId
            val badge = sourceData.badgeOptions.find { it.badgeData.id == selectedBadgeId }
            // A reward typed into the form takes precedence over the badge's preset reward. The
            // value is null when neither is set, which means no reward goes with this recognition.
            val totalReward = formData.rewardMoney ?: badge?.badgeData?.presetReward
            // Validate
            val commentError = validateCommentLength(formData.comment)
            val isUploadingAttachment = formData.attachment?.isUploading == true
            val hasPreset = badge?.badgeData?.presetReward != null

            val sufficientBalance =
                hasEnough(sourceData.walletMoney, formData.recipients.size, badge?.badgeData?.presetReward)
            val formIncomplete = formData.recipients.isEmpty() ||
                    formData.selectedBadgeId == null ||
                    commentError is CommentValidationError.EmptyError

            // Only the first matching case applies. An incomplete form hides a balance problem, so
            // the insufficient-funds event is tracked only once the form is complete.
            val errorBannerState = when {
                formIncomplete -> ErrorBannerUiState.FormIncomplete
                !sufficientBalance -> {
                    trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.insufficientFundsError)
                    ErrorBannerUiState.InsufficientBalance
                }

                commentError is CommentValidationError.OverLimit -> ErrorBannerUiState.CommentTooLong
                isUploadingAttachment -> ErrorBannerUiState.AttachmentUploading
                else -> null
            }
            // Writing null clears any banner left over from an earlier tap.
            errorBanner.value = errorBannerState

            formValidation.update {
                it.copy(
                    recipientsEmpty = formData.recipients.isEmpty(),
                    noBadgeSelected = selectedBadgeId == null,
                    commentError = commentError,
                )
            }

            // Don't submit if there are errors, and open the error banner
            trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.sendButtonTapped(errorBannerState == null))
            // The send-tap event above is tracked before this return, so every tap is recorded,
            // whether valid or not.
            if (errorBannerState != null) return@launch

            val recipients = formData.recipients
            // This cannot fail here, because a null badge makes the form incomplete and returns
            // above. The call also smart-casts the badge id to non-null.
            requireNotNull(selectedBadgeId)
            // Action
            if (totalReward != null && !isConfirmed) {
                _uiEvent.send(
                    UiEvent.NavigateToConfirmBoost(
                        badgeId = selectedBadgeId,
                        recipients = recipients,
                        reward = totalReward,
                    )
                )
                return@launch
            }

            val trace = Trace.RnR.GiveRecognition.Submit
            PerformanceMonitor.startTraces(trace, true, attributeBundle = null)
            // The trace is cancelled only when an exception escapes. A failed Result still reaches
            // completeTrace below.
            try {
                isSending.value = true
                submitRecognitionAndRefreshUseCase(
                    originator = selectedOriginator,
                    to = selectedBadgeId,
                    comment = formData.comment,
                    isPrivate = formData.privacyVisibility == PrivacyVisibilityPickerType.Private,
                    recipientOptions = recipients,
                    ccRecipientOptions = formData.ccRecipients,
                    reward = totalReward,
                    attachments = listOfNotNull(formData.attachment?.let { toRecognitionAttachmentOrNull(it) }),
                ).onFailure { e ->
                    isSending.value = false
                    val message = getErrorMessage(e)
                    errorBanner.update {
                        // If no readable message comes from the error, the generic error banner is
                        // shown.
                        if (message != null) ErrorBannerUiState.InvalidData(message)
                        else ErrorBannerUiState.UnknownError
                    }
                }.onSuccess {
                    // This is tracked whenever the badge has a preset, even if the form's reward
                    // overrode it.
                    if (hasPreset) trackAnalyticsActionUseCase(
                        GiveRecognitionAnalyticsEvent.presetRewardSent
                    )
                    // The wallets are refreshed only when a reward was sent.
                    if (totalReward != null) {
                        recognitionRepository.fetchWalletsAsynchronous()
                        recognitionRepository.setBoostTransactionFlag()
                        recognitionRepository.fetchWallets()
                    }
                    _uiEvent.send(UiEvent.OnRecognitionSent)
                }
            } catch (e: Exception) {
                PerformanceMonitor.cancelTrace(trace)
                throw e
            }
            PerformanceMonitor.completeTrace(trace)
        }
    }
}
