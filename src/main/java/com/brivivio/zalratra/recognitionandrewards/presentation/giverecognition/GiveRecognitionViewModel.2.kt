package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.CreateFileUriUseCase
import com.brivivio.zalratra.coredomain.usecases.ResizeImageUseCase
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.GiveRecognitionAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.FilterEnabledAttachmentOptionsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetAvailableOriginatorsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetValidCrossCompanyIdsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.PollVideoUrlUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.SubmitRecognitionAndRefreshUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class GiveRecognitionViewModel(
    private val navArgs: GiveRecognitionNavArgs,
    private val recognitionBadgeRepository: RecognitionBadgeRepository,
    private val recognitionRepository: RecognitionRepository,
    private val submitRecognitionAndRefreshUseCase: SubmitRecognitionAndRefreshUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getWalletUseCase: GetWalletUseCase,
    private val getValidCrossCompanyIdsUseCase: GetValidCrossCompanyIdsUseCase,
    private val filterEnabledAttachmentOptionsUseCase: FilterEnabledAttachmentOptionsUseCase,
    private val resizeImageUseCase: ResizeImageUseCase,
    private val createFileUriUseCase: CreateFileUriUseCase,
    private val pollVideoUrlUseCase: PollVideoUrlUseCase,
    private val getAvailableOriginatorsUseCase: GetAvailableOriginatorsUseCase
) : ViewModelWithParameters<GiveRecognitionNavArgs>(), UserSessionViewModel, GiveRecognitionScreenContract,
    GiveRecognitionBottomBarContract {

    private var attachmentUploadJob: Job? = null
    private var currentPickRecipientFlow: PickRecipientFlow? = null
    private var lastCameraUiEvent: UiEvent? = null
    private var peopleFinderCompanyIds: List<String>? = null
    private var photoTempUri: Uri? = null
    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel<UiEvent>()

    // Remembers the last camera request so it can be repeated later
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow().onEach {
        // The last camera event is recorded only when a collector receives it, not when it is
        // sent.
        when (it) {
            is UiEvent.ShowCameraForPhoto,
            is UiEvent.ShowCameraForVideo -> lastCameraUiEvent = it
            else -> {}
        }
    }

    private val sourceData = MutableStateFlow(SourceData())
    private val selectedOriginator = MutableStateFlow<OriginatorType?>(null)
    private val formData = MutableStateFlow(FormData())
    private val formValidation = MutableStateFlow(FormValidation())
    private val errorBanner = MutableStateFlow<ErrorBannerUiState?>(null)
    private val isDiscarding = MutableStateFlow(false)
    private val isSending = MutableStateFlow(false)

    /**
     * walletBalance is read as a snapshot from sourceData.value, so a balance change on its own
     * does not re-emit; only a change in originators or in the selection does.
     */
    private val originator: Flow<OriginatorUiState> = combine(
        sourceData.map { it.originators },
        selectedOriginator,
    ) { originators, selectedOriginator ->
        OriginatorUiState(
            originators = originators,
            selectedOriginatorType = selectedOriginator,
            walletBalance = sourceData.value.walletBalance
        )
    }

    /**
     * True only for a GroupWallet whose key is null or whose requiresReview is true. Badges are
     * part of the combine so the value is re-emitted whenever badges reload.
     */
    private val onlyAwardableBadges: StateFlow<Boolean?> = stateInWhileSubscribed(
        combine(
            sourceData.map { it.badges },
            selectedOriginator.filterNotNull(),
        ) { _, originator ->
            originator is OriginatorType.GroupWallet &&
                    (originator.key == null || originator.requiresReview == true)
        },
        initialValue = null // null until an originator is selected
    )

    private val badgeMetadata: Flow<BadgeMetadata> = combine(
        sourceData.map { it.badges }, formData.map { it.selectedBadgeId }
    ) { badges, selectedBadgeId ->
        val selectedBadge = badges.find { badge -> badge.badgeData?.id == selectedBadgeId }

        BadgeMetadata(
            selected = selectedBadge,
            isRewardObligatory = selectedBadge?.badgeData?.presetRewards?.any {
                !it.isRewardAmountSelectable
            } ?: false
        )
    }

    private val rewardUiState: Flow<RewardUiState> = combine(
        formData.map { it.rewardAmount },
        formData.map { it.selectedBadgeId },
        badgeMetadata.map { it.selected?.badgeData },
        sourceData.map { it.walletBalance?.remaining },
        sourceData.map { it.userDetails?.maxClaimAmount }
    ) { rewardAmount, selectedBadgeId, selectedBadge, remaining, maxClaimAmount ->
        if (selectedBadgeId == null) return@combine RewardUiState()
        // A badge without presetRewards gives the same empty state as having no badge selected.
        val rewardsList = selectedBadge?.presetRewards ?: return@combine RewardUiState()
        val isRewardObligatory = rewardsList.any { !it.isRewardAmountSelectable }
        val rewardAmountSelectable = rewardsList.find { it.isRewardAmountSelectable }
        val presetOptions = rewardsList.filterNot { it.isRewardAmountSelectable }

        // A description is found only when the chosen amount equals a preset item's
        // rewardItemAmount. Any other amount gives null.
        val description = if (rewardAmount != null) {
            rewardsList.find { it.rewardItemAmount == rewardAmount }?.rewardDescription
        } else {
            null
        }

        // Precedence is a fixed preset amount first, then the user's maxClaimAmount for claimable
        // badges, then the selectable option's maximum. Any of these may be null.
        val maxRewardAmount = when {
            selectedBadge.presetReward?.isFixedAmount == true -> selectedBadge.presetReward?.rewardItemAmount
            selectedBadge.isClaimable -> maxClaimAmount
            else -> rewardAmountSelectable?.maximumAmount
        }

        RewardUiState(
            selectedPresetOption = if (isRewardObligatory) selectedBadge.presetReward else null,
            presetOptions = presetOptions,
            description = description,
            showAmountField = rewardAmountSelectable != null && maxRewardAmount != 0 && remaining != 0,
            selectedAmount = rewardAmount ?: 0,
            maxAmount = maxRewardAmount
        )
    }

    /**
     * The eight-way combine delivers values as an array in argument order, so each index must
     * match its position in the list above. The state stays Loading until SourceData carries
     * userDetails, even when every other piece is ready.
     */
    val loadedUiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            sourceData,
            formData,
            formValidation,
            originator,
            badgeMetadata,
            rewardUiState,
            errorBanner,
            isDiscarding
        ) { data ->
            UiState.Content(
                sourceData = data[0] as SourceData,
                formData = data[1] as FormData,
                formValidation = data[2] as FormValidation,
                originatorState = data[3] as OriginatorUiState,
                badgeMetadata = data[4] as BadgeMetadata,
                rewardUiState = data[5] as RewardUiState,
                errorBanner = data[6] as ErrorBannerUiState?,
                isDiscarding = data[7] as Boolean,
                userDetails = (data[0] as SourceData).userDetails ?: return@combine UiState.Loading
            )
        },
        initialValue = UiState.Loading
    )

    /**
     * The originator selection is taken straight from selectedOriginator. While a send is in
     * progress the selected badge is cleared and isDiscarding is forced true, so the content looks
     * like the discarding state.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            selectedOriginator, isSending, loadedUiState
        ) { selectedOriginator, isSending, state ->
            (state as? UiState.Content)?.copy(
                originatorState = state.originatorState.copy(
                    selectedOriginatorType = selectedOriginator
                ),
                badgeMetadata = if (isSending) state.badgeMetadata.copy(
                    selected = null, isRewardObligatory = false
                ) else state.badgeMetadata,
                isDiscarding = state.isDiscarding || isSending
            ) ?: UiState.Loading
        },
        initialValue = UiState.Loading
    )

    init {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.screenPresentation)

        // These steps run one after another in a single coroutine. resolveOriginators starts only
        // after the company ids and attachment options are stored.
        launch {
            processNavigationArgs()
            observeBadges()
            peopleFinderCompanyIds = getValidCrossCompanyIdsUseCase()
            sourceData.update {
                it.copy(attachmentOptions = filterEnabledAttachmentOptionsUseCase())
            }
            resolveOriginators()
        }

        // This runs for every distinct metadata whose selected badge has a presetReward, including
        // the first emission. Switching between two preset badges resets rewardAmount to null each
        // time.
        badgeMetadata.distinctUntilChanged().onEach {
            it.selected?.badgeData?.presetReward?.run {
                // Series of side effects to execute when a reward preset badge is selected.
                // Every time we change the badge while stayed on the same screen, we need to reset the reward
                trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.presetRewardBadgeSelected)
                formData.update {
                    it.copy(rewardAmount = null)
                }
            }
        }.launchIn(viewModelScope)

        // If the selected id matches no loaded badge, for example after the badge list reloads
        // without it, the id is cleared so the form does not keep a stale selection.
        badgeMetadata.distinctUntilChanged().onEach {
            if (it.selected?.badgeData == null && formData.value.selectedBadgeId != null) {
                formData.update {
                    it.copy(selectedBadgeId = null)
                }
            }
        }.launchIn(viewModelScope)
    }

    enum class PickRecipientFlow {
        Recipient,
        CarbonCopy
    }
}
