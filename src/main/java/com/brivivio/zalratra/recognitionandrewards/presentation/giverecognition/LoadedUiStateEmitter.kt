/*
 * Turns one combined snapshot of eight values into a Loaded UI state and emits it. The slots are
 * positional: index 0 holds SourceData, followed by FormData, FormValidation, OriginatorUiState,
 * BadgeMetadata, RewardUiState, ErrorBannerUiState and a Boolean, in that order. The flows passed
 * to CombinedLoadedUiState must therefore be listed in exactly this order. Most fields are copied
 * straight through, while recipients, badge, comment and attachment sections are assembled from
 * form data and validation.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.recognitionandrewards.presentation.extension.toUi
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.AttachmentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.BadgeMetadata
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.BadgeUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.CommentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.ErrorBannerUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.FormData
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.FormValidation
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.OriginatorUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.RecipientsUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.RewardUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.SourceData

import kotlinx.coroutines.flow.FlowCollector

/**
 * Being inline, the body is expanded into the combine transform lambda in CombinedLoadedUiState,
 * where emit is called on the downstream collector.
 */
internal suspend inline fun FlowCollector<GiveRecognitionViewModel.UiState.Loaded>.emitLoadedState(values: Array<Any?>) {
    // Every target type is non-null, so a null or a wrongly ordered value in any slot fails its
    // cast, and an array shorter than eight throws on indexing.
    val sourceData = values[0] as SourceData
    val formData = values[1] as FormData
    val validation = values[2] as FormValidation
    val originator = values[3] as OriginatorUiState
    val badge = values[4] as BadgeMetadata
    val reward = values[5] as RewardUiState
    val errorBanner = values[6] as ErrorBannerUiState
    // This flag becomes isLoading on the state, next to the error banner.
    val isSubmissionLoading = values[7] as Boolean

    // Recipient and badge errors come from FormValidation methods, while comment and attachment
    // errors are read as fields; SourceData contributes only attachment visibility, true when it
    // offers at least one attachment option.
    emit(GiveRecognitionViewModel.UiState.Loaded(
        originator = originator,
        recipients = RecipientsUiState(
            recipients = formData.recipients.toUi(),
            carbonCopyRecipients = formData.ccRecipients.toUi(),
            shouldShowCarbonCopyBox = formData.showCarbonCopyBox,
            showEmptyRecipientsError = validation.isEmptyRecipientsErrorVisible()
        ),
        badge = BadgeUiState(
            tileData = badge.tileData,
            showEmptyBadgeError = validation.isEmptyBadgeErrorVisible(),
        ),
        inputData = CommentUiState(
            comment = formData.comment,
            validationError = validation.commentValidationError,
        ),
        privacyVisibility = formData.privacyVisibility,
        reward = reward,
        attachment = AttachmentUiState(
            visible = sourceData.attachmentOptions.isNotEmpty(),
            attachmentData = formData.attachment,
            showAttachmentError = validation.attachmentError,
        ),
        errorBanner = errorBanner,
        isLoading = isSubmissionLoading,
    ))
}
