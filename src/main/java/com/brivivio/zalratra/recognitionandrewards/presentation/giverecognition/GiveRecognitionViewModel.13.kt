package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.net.Uri
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Serves both the screen contract and the bottom bar contract, so both parts share this one state.
 */
class GiveRecognitionViewModel(
    navArgs: GiveRecognitionNavArgs,
    private val userSession: UserSession,
    private val recognitionAndRewardsRepository: RecognitionAndRewardsRepository,
    private val recognitionAndRewardsUseCases: RecognitionAndRewardsUseCases,
    private val bottomBarUseCases: GiveRecognitionBottomBarUseCases,
    private val resourceProvider: ResourceProvider,
    private val rewardsAmountFormatter: Formatter<Double>
) : ViewModelWithParameters<GiveRecognitionNavArgs>(navArgs),
    UserSessionViewModel,
    GiveRecognitionScreenContract,
    GiveRecognitionBottomBarContract {

    /**
     * Loading carries no data. Loaded holds every section the screen draws together.
     */
    sealed interface UiState {
        data object Loading : UiState
        data class Loaded(
            val originator: OriginatorUiState,
            val recipients: RecipientsUiState,
            val badge: BadgeUiState,
            val comment: CommentUiState,
            val privacyVisibility: PrivacyVisibilityPickerType,
            val reward: RewardUiState,
            val attachment: AttachmentUiState,
            val errorBanner: ErrorBannerUiState?,
            val showDiscardChangesAlert: Boolean
        ) : UiState
    }

    /**
     * Only ShowAttachmentOptionsBottomSheet, ShowBoostSheet and ShowPrivacyVisibility are marked
     * as BottomSheetOpenEvent. The camera, Giphy, visual picker and upload success events are not.
     */
    sealed interface UiEvent : PctyUiEvent {

        // Marks events that open a bottom sheet.
        interface BottomSheetOpenEvent

        data class ShowAttachmentOptionsBottomSheet(val attachmentOptions: List<AttachmentOption>) :
            UiEvent, BottomSheetOpenEvent

        data object ShowAttachmentUploadSuccess : UiEvent

        data class ShowBoostSheet(
            val recipientsCount: Int,
            val walletBalance: Money,
            val currentReward: Money?
        ) : UiEvent, BottomSheetOpenEvent

        /**
         * The view model supplies the destination uri for the photo. The video event carries none.
         */
        data class ShowCameraForPhoto(val uri: Uri) : UiEvent

        data object ShowCameraForVideo : UiEvent

        data object ShowGiphyPicker : UiEvent

        data class ShowPrivacyVisibility(val type: PrivacyVisibilityPickerType) :
            UiEvent, BottomSheetOpenEvent

        data class ShowVisualPicker(val type: AttachmentOption.AddMedia) : UiEvent
    }

    /**
     * Starts hidden until an error is set.
     */
    private val errorBanner = MutableStateFlow<ErrorBannerUiState>(ErrorBannerUiState.Hidden)
    /**
     * Rebuilt each time the session emits a current user, so the originator header tracks user
     * changes. The placeholder flag depends only on whether the last name is blank.
     */
    private val originator: Flow<OriginatorUiState> = userSession
        .currentUser
        .map { currentEmployee ->
            OriginatorUiState(
                fullPrimaryText = currentEmployee.fullName,
                imageFilename = currentEmployee.chatImageFilename,
                displayPlaceholder = currentEmployee.lastName.isNotBlank()
            )
        }

}
