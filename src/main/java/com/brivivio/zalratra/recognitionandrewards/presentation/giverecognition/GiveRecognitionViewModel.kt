/*
 * Runs the give-recognition form. It loads badge, attachment and originator options, keeps the
 * user's edits, validates them and submits the recognition. Screen callbacks write a few
 * MutableStateFlows: sourceData, formData, formValidation, errorBanner, isDiscarding and
 * selectedOriginator. Derived flows combine these into loadedUiState, and uiState shows Loading in
 * its place until an originator is resolved and selected. One-off navigation and sheet requests
 * leave through the _uiEvent channel, and their outcomes come back through the non-override public
 * methods. Startup runs in a fixed order in init. Attachments move from Uploading through optional
 * Processing to Uploaded, and each new upload cancels the previous upload job.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.serialization.toJson
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.usecases.CreateFileUriUseCase
import com.brivivio.zalratra.coredomain.usecases.ResizeImageUseCase
import com.brivivio.zalratra.coredomain.usecases.error.getErrorMessage
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchBoxItemUi
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.BadgeListState
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentType
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionAttachment
import com.brivivio.zalratra.recognitionandrewards.domain.model.RewardsAvailability
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.GiveRecognitionAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.FilterEnabledAttachmentOptionsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetAvailableOriginatorsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetValidCrossCompanyIdsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.PollVideoUrlUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.SubmitRecognitionAndRefreshUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecognitionBadgeTileData
import com.brivivio.zalratra.recognitionandrewards.presentation.components.getBadgeTileData
import com.brivivio.zalratra.recognitionandrewards.presentation.components.getDefaultEditBadgeTileData
import com.brivivio.zalratra.recognitionandrewards.presentation.extension.toUi
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.AttachmentUiState.DataType
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.onAttachmentClick as openAttachment
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.AttachmentUiState.ErrorType
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeOptionUiModel
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.giphy.sdk.core.models.Media
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Upper bound for the trimmed comment length. Above it, validation reports OverLimit and a send
 * attempt shows the CommentTooLong banner.
 */
const val COMMENT_CHAR_MAX_COUNT = 1000
/**
 * A trimmed length from this value up to the max gives a Warning. validateCommentLength tests the
 * literal range 1..899 before this one, so changing this constant alone does not move where
 * warnings start.
 */
const val COMMENT_CHAR_WARNING_THRESHOLD = 900

/**
 * Privacy of a fresh FormData. isFormDifferentFromDefault compares against FormData(), so
 * switching back to Public counts as unchanged.
 */
private val defaultRecognitionVisibility = PrivacyVisibilityPickerType.Public


/**
 * The on...Click overrides come from the two contracts. The other public methods take the results
 * of UiEvents this class sends; for example, onTakePictureResult follows ShowCameraForPhoto and
 * reads the URI stored for it.
 */
class GiveRecognitionViewModel(
    private val navArgs: GiveRecognitionNavArgs,
    private val recognitionBadgeRepository: RecognitionBadgeRepository,
    private val recognitionRepository: RecognitionRepository,
    private val submitRecognitionAndRefreshUseCase: SubmitRecognitionAndRefreshUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    internal val getWalletUseCase: GetWalletUseCase,
    private val getValidCrossCompanyIdsUseCase: GetValidCrossCompanyIdsUseCase,
    private val filterEnabledAttachmentOptionsUseCase: FilterEnabledAttachmentOptionsUseCase,
    private val resizeImageUseCase: ResizeImageUseCase,
    private val createFileUriUseCase: CreateFileUriUseCase,
    private val pollVideoUrlUseCase: PollVideoUrlUseCase,
    private val getAvailableOriginatorsUseCase: GetAvailableOriginatorsUseCase
) : ViewModelWithParameters<GiveRecognitionNavArgs>(), UserSessionViewModel, GiveRecognitionScreenContract,
    GiveRecognitionBottomBarContract {
    /**
     * The running image or video upload. A new upload and onRemoveAttachmentButtonClick cancel it
     * before changing the attachment.
     */
    private var attachmentUploadJob: Job? = null

    // People Finder Related
    private var currentPickRecipientFlow: PickRecipientFlow? = null

    /**
     * Set in uiEvent's onEach when a collector receives a camera event. onCameraPermissionResult
     * sends it again on a granted permission, and it stays null until the first camera event is
     * received.
     */
    private var lastCameraUiEvent: UiEvent? = null

    /**
     * Filled once by the init coroutine. A recipient search opened before that sends null, and
     * later searches pass whatever value is stored at click time.
     */
    private var peopleFinderCompanyIds: List<String>? = null

    // Attachment Related
    // Target of the camera capture started for a photo attachment
    private var photoTempUri: Uri? = null

    // Events
    internal val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel<UiEvent>()

    // Remembers the last camera request so it can be repeated later
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow().onEach {
        // The event is recorded when the collector receives it, not when it is sent.
        when (it) {
            is UiEvent.ShowCameraForPhoto,
            is UiEvent.ShowCameraForVideo -> lastCameraUiEvent = it
            else -> {}
        }
    }

    /**
     * Holds the loaded option lists, reward availability and wallet balance. Small wrapper flows
     * such as RewardAvailabilityFlow and WalletMoneyFlow each read one field of it.
     */
    internal val sourceData = MutableStateFlow(SourceData())

    /**
     * Null until chosen, either automatically when exactly one originator exists or through
     * onOriginatorResult. While it is null, uiState stays Loading, and originator and
     * onlyAwardableBadges emit nothing because of filterNotNull.
     */
    private val selectedOriginator = MutableStateFlow<OriginatorType?>(null)

    // Data
    private val formData = MutableStateFlow(FormData())

    /**
     * Comment errors are recomputed on every edit. The recipient and badge errors are set only by
     * a send attempt and later cleared by a non-empty pick or a badge selection.
     */
    private val formValidation = MutableStateFlow(FormValidation())

    /**
     * Holds at most one banner, and each write replaces the previous one. Some methods clear only
     * a specific banner (CommentTooLong or AttachmentUploading) and leave others in place.
     */
    private val errorBanner = MutableStateFlow<ErrorBannerUiState?>(null)

    /**
     * Becomes showDiscardChangesAlert in the loaded state.
     */
    private val isDiscarding = MutableStateFlow(false)

    /**
     * Set through compareAndSet in onSendRecognition so that concurrent send attempts submit only
     * once. It returns to false only on a failed submission.
     */
    private val isSending = MutableStateFlow(false)

    /**
     * True while the available originators are being fetched; the screen stays Loading meanwhile.
     */
    private val isOriginatorResolving = MutableStateFlow(false)

    /**
     * The name of the selected originator and whether another one can be chosen.
     */
    private val originator: Flow<OriginatorUiState> = combine(
        OriginatorOptionsFlow(sourceData),
        selectedOriginator.filterNotNull(),
    ) { originatorOptions, selectedOriginator ->
        originatorOptions.originatorStateOf(selectedOriginator)
    }

    /**
     * Taken from the selected originator's option; null until an originator is selected.
     */
    private val onlyAwardableBadges: StateFlow<Boolean?> = stateInWhileSubscribed(
        combine(
            OriginatorOptionsFlow(sourceData),
            selectedOriginator.filterNotNull(),
        ) { originatorOptions, originator ->
            originatorOptions.onlyAwardableBadgesOf(originator)
        },
        initialValue = null // null until an originator is selected
    )

    /**
     * With no selected badge id, emits BadgeMetadata(null) without a lookup. When an id is set but
     * the lookup yields nothing, the ?: fallback also gives BadgeMetadata(null), and the second
     * init collector then clears the id.
     */
    private val badgeMetadata: Flow<BadgeMetadata> = combine(
        BadgeOptionsFlow(sourceData), SelectedBadgeIdFlow(formData)
    ) { badgeOptions, selectedBadgeId ->
        selectedBadgeId?.let { buildBadgeMetadataLookup(badgeOptions, it) } ?: BadgeMetadata(selected = null)
    }

    /**
     * Recomputed whenever the recipient count, preset reward, custom reward, availability or
     * wallet changes. The five values reach RewardUiStateCalculator in exactly this argument
     * order.
     */
    private val rewardUiState: Flow<RewardUiState> = combine(
        RecipientCountFlow(formData),
        PresetRewardFlow(badgeMetadata),
        RewardMoneyFlow(formData),
        RewardAvailabilityFlow(sourceData),
        WalletMoneyFlow(sourceData),
    ) { quantity, presetReward, rewardMoney, rewardAvailability, walletMoney ->
        RewardUiStateCalculator()(quantity, presetReward, rewardMoney, rewardAvailability, walletMoney)
    }

    /**
     * The eight-way combine delivers values as an array in argument order, so each index must
     * match its position in the list above.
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
            val sourceData = data[0] as SourceData
            // These locals shadow the properties of the same name, so the builder reads one
            // consistent snapshot from this emission.
            val formData = data[1] as FormData
            val validation = data[2] as FormValidation
            // combine emits only after every source has emitted once. originator waits for a
            // selected originator, so this stays at its Loading initial value until one is chosen.
            // After that, any single change, even one keystroke, rebuilds every section.
            UiState.Loaded(
                originator = data[3] as OriginatorUiState,
                recipients = RecipientsUiState(
                    recipients = formData.recipients.toUi(),
                    ccRecipients = formData.ccRecipients.toUi(),
                    showCarbonCopyBox = formData.showCarbonCopyBox,
                    isEmptyErrorVisible = validation.isEmptyRecipientsErrorVisible,
                ),
                badge = BadgeUiState(
                    tileData = (data[4] as BadgeMetadata).tileData,
                    isEmptyErrorVisible = validation.isEmptyBadgeErrorVisible,
                ),
                comment = CommentUiState(
                    comment = formData.comment,
                    validationError = validation.commentValidationError,
                ),
                privacyVisibility = formData.privacyVisibility,
                reward = data[5] as RewardUiState,
                // The attachment section shows only when there are attachment options.
                attachment = AttachmentUiState(
                    enabled = sourceData.attachmentOptions.isNotEmpty(),
                    data = formData.attachment,
                    error = validation.attachmentError,
                ),
                errorBanner = data[6] as ErrorBannerUiState?,
                showDiscardChangesAlert = data[7] as Boolean,
            )
        },
        initialValue = UiState.Loading
    )

    /**
     * Loading while the originators are resolved or none is selected yet.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            selectedOriginator, isOriginatorResolving, loadedUiState
        ) { selectedOriginator, isOriginatorResolving, state ->
            combineUiState(selectedOriginator, isOriginatorResolving, state)
        },
        initialValue = UiState.Loading
    )

    /**
     * The two badge collectors below run independently in viewModelScope for the ViewModel's
     * lifetime. The launch block runs its loading steps one after another.
     */
    init {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.screenPresentation)

        // processNavigationArgs may suspend on an employee lookup before badges are observed.
        // resolveOriginators comes last, so company ids and attachment options are set before the
        // originator picker can be requested.
        launch {
            processNavigationArgs()
            observeBadges()
            // Assigned after the navigation-args lookup, so a search opened during that lookup
            // still sees null.
            peopleFinderCompanyIds = getValidCrossCompanyIdsUseCase()
            sourceData.update {
                it.copy(attachmentOptions = filterEnabledAttachmentOptionsUseCase())
            }
            // resolveOriginators starts its own coroutine, so this block ends right after starting
            // it.
            resolveOriginators()
        }

        // This runs for every distinct metadata whose selected badge has a presetReward, including
        // the first emission. Switching between two preset badges resets rewardMoney to null each
        // time.
        badgeMetadata.distinctUntilChanged().onEach {
            it.selected?.badgeData?.presetReward?.run {
                // Series of side effects to execute when a reward preset badge is selected.
                // Every time we change the badge while stayed on the same screen, we need to reset the reward
                trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.presetRewardBadgeSelected)
                // onSendRecognition prefers rewardMoney over the badge's presetReward. Clearing it
                // here makes the preset amount the one sent.
                formData.update {
                    it.copy(rewardMoney = null)
                }
            }
        }.launchIn(viewModelScope)

        // Fires again when badgeOptions reload, for example after onlyAwardableBadges changes. A
        // selected id whose badge is no longer in the list is then dropped, so the form shows the
        // default tile.
        badgeMetadata.distinctUntilChanged().onEach {
            if (it.selected == null && formData.value.selectedBadgeId != null) {
                formData.update {
                    it.copy(selectedBadgeId = null)
                }
            }
        }.launchIn(viewModelScope)
    }

    // Which recipient list a person picked in the people finder is added to.
    enum class PickRecipientFlow {
        Recipient,
        CarbonCopy
    }

    /**
     * Any field that differs from FormData() counts as unsaved. A recipient prefilled from
     * navigation args is such a difference, so a prefilled form shows the discard alert even when
     * the user has not touched it.
     */
    override fun onCloseButtonClick() {
        if (isFormDifferentFromDefault()) {
            trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.createCloseButtonTapped(hasUnsavedChanges = true))
            isDiscarding.value = true
        } else {
            trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.createCloseButtonTapped(hasUnsavedChanges = false))
            launch { _uiEvent.send(UiEvent.NavigateUp) }
        }
    }

    override fun onDiscardDialogConfirm() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.yesSelectedButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    override fun onDiscardDialogDismiss() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.noSelectedButtonTapped)
        // Hides the alert and keeps the form as it is.
        isDiscarding.value = false
    }

    override fun onSelectOriginatorClick() {
        launch {
            // Passes the current selection, which may be null before the first choice.
            _uiEvent.send(UiEvent.SelectOriginator(selectedOriginator.value))
        }
    }

    override fun onSelectRecipientsClick() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.recipientsSearchTapped)
        // showPeopleFinder records the target list first, and onRecipientsResult later uses that
        // record to decide which list the result replaces.
        showPeopleFinder(
            data = formData.value.recipients,
            recipientFlow = PickRecipientFlow.Recipient
        )
    }

    override fun onSelectCarbonCopyRecipientsClick() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.carbonCopyRecipientsSearchTapped)
        showPeopleFinder(
            data = formData.value.ccRecipients,
            recipientFlow = PickRecipientFlow.CarbonCopy
        )
    }

    override fun onCommentFieldFocusChange(isFocused: Boolean) {
        if (isFocused) {
            trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.commentInputFieldTapped)
        }
    }

    /**
     * A null result with nothing selected yet means the picker was dismissed with no originator to
     * work with, so the screen navigates up. A null after an earlier choice keeps that choice.
     */
    fun onOriginatorResult(result: OriginatorType?) {
        if (result == null && selectedOriginator.value == null) {
            launch { _uiEvent.send(UiEvent.NavigateUp) }
            return
        }

        result
            ?.run { selectedOriginator.update { this } }
    }

    /**
     * The result replaces the whole list. Any flow other than Recipient, including null when no
     * finder was opened, writes the cc list.
     */
    fun onRecipientsResult(result: List<PeopleFinderSearchItem>) {
        if (currentPickRecipientFlow == PickRecipientFlow.Recipient) {
            formData.update { it.copy(recipients = result) }
            formValidation.update {
                // A non-empty result hides the empty-recipients error. An empty one keeps the
                // error's current visibility rather than turning it on.
                it.copy(isEmptyRecipientsErrorVisible = if (result.isEmpty()) it.isEmptyRecipientsErrorVisible else false)
            }
        } else {
            formData.update { it.copy(ccRecipients = result) }
        }
    }

    override fun onRewardsButtonClick() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.boostIconTapped)
        launch {
            // Passes the recipient count, the wallet balance and the current custom reward, which
            // is null when none is set.
            _uiEvent.send(UiEvent.ShowBoostSheet(
                formData.value.recipients.size,
                sourceData.value.walletMoney,
                formData.value.rewardMoney)
            )
        }
    }

    override fun onBadgeTileClick() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.selectBadgeTapped)
        launch {
            _uiEvent.send(UiEvent.OpenBadgeSelection(
                selectedBadgeId = formData.value.selectedBadgeId,
                onlyAwardableBadges = onlyAwardableBadges.value ?: true,
            ))
        }
    }

    override fun onPostVisibilityButtonClick() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.privacyButtonTapped)
        launch { _uiEvent.send(UiEvent.ShowPrivacyVisibility(formData.value.privacyVisibility)) }
    }

    fun onPrivacySelect(type: PrivacyVisibilityPickerType) {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.privacyConfirmed(isPublic = type == PrivacyVisibilityPickerType.Public))
        formData.update { it.copy(privacyVisibility = type) }
    }

    /**
     * Unconfirmed path. A reward first routes to NavigateToConfirmBoost, and
     * onConfirmBoostMoneyResult(true) re-enters with the confirmation.
     */
    override fun onSendRecognitionButtonClick() = onSendRecognition(false)

    fun onConfirmBoostMoneyResult(confirmed: Boolean = true) {
        // A false result does nothing and leaves the form as it is.
        if (confirmed) onSendRecognition(true)
    }

    /**
     * Determines if it has enough money to boost the recognition.
     * @return true - if [other] is null or if [other] times [currentRecipients] does not exceed [limit].
     */
    private fun hasEnough(limit: Money, currentRecipients: Int, other: Money?): Boolean {
        if (other == null) return true
        // Example: a preset of 5.00 for 3 recipients needs 15.00, so a wallet of 12.00 fails and
        // 15.00 passes. BigDecimal's <= uses compareTo, so 15.0 and 15.00 count as equal. Only
        // amounts are compared, not currencies.
        return other.amount * BigDecimal.valueOf(currentRecipients.toLong()) <= limit.amount
    }

    private fun onSendRecognition(isConfirmed: Boolean) {
        launch {
            // Selected Originator
            val selectedOriginator = selectedOriginator.value ?: OriginatorType.Employee
            // Form Info
            val formData = formData.value
            // Snapshots taken once, so every check and the submit below use the same values even
            // while the request suspends.
            val sourceData = sourceData.value
            val selectedBadgeId = formData.selectedBadgeId
            val badge = sourceData.badgeOptions.find { it.badgeData.id == selectedBadgeId }
            // A custom amount from onConfirmAmount wins over the badge's preset amount.
            val totalReward = formData.rewardMoney ?: badge?.badgeData?.presetReward
            // Validate
            val commentError = validateCommentLength(formData.comment)
            val isUploadingAttachment = formData.attachment?.isUploading == true
            val hasPreset = badge?.badgeData?.presetReward != null

            // Only the badge's preset reward is checked against the wallet here. A custom
            // rewardMoney is not part of this check.
            val sufficientBalance =
                hasEnough(sourceData.walletMoney, formData.recipients.size, badge?.badgeData?.presetReward)
            val formIncomplete = formData.recipients.isEmpty() ||
                    formData.selectedBadgeId == null ||
                    commentError is CommentValidationError.EmptyError

            // Banner priority runs from incomplete form, to insufficient balance, to comment too
            // long, to attachment still uploading. Example: with no recipients and a
            // 1200-character comment the banner is FormIncomplete, while the comment field still
            // shows OverLimit through formValidation.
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
            // Writing null also clears a banner left by an earlier attempt, such as InvalidData
            // from a failed submit.
            errorBanner.value = errorBannerState

            // Field errors are recomputed from scratch on each attempt, whichever banner won.
            formValidation.update {
                it.copy(
                    isEmptyRecipientsErrorVisible = formData.recipients.isEmpty(),
                    isEmptyBadgeErrorVisible = selectedBadgeId == null,
                    commentValidationError = commentError,
                )
            }

            // Don't submit if there are errors, and open the error banner
            trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.sendButtonTapped(errorBannerState == null))
            if (errorBannerState != null) return@launch

            val recipients = formData.recipients
            // Cannot throw here: a null badge id makes formIncomplete true, and that returns
            // above.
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

            // A second tap while a submit is in flight returns here.
            if (!isSending.compareAndSet(expect = false, update = true)) return@launch
            val trace = Trace.RnR.GiveRecognition.Submit
            // The trace covers only real submissions. It is cancelled and the exception rethrown
            // on a thrown exception, and completed after either a successful or a failed Result.
            PerformanceMonitor.startTraces(trace, true)
            try {
                isSending.value = true
                submitRecognitionAndRefreshUseCase(
                    originator = selectedOriginator,
                    badgeId = selectedBadgeId,
                    comment = formData.comment,
                    isPrivate = formData.privacyVisibility == PrivacyVisibilityPickerType.Private,
                    recipients = recipients,
                    carbonCopyRecipients = formData.ccRecipients,
                    reward = totalReward,
                    attachments = listOfNotNull(formData.attachment?.toRecognitionAttachmentOrNull()),
                ).onFailure { e ->
                    isSending.value = false
                    // A failure keeps the form intact and allows another send. The banner shows
                    // the extracted message when there is one, otherwise UnknownError.
                    val message = e.getErrorMessage()
                    errorBanner.update {
                        if (message != null) ErrorBannerUiState.InvalidData(message)
                        else ErrorBannerUiState.UnknownError
                    }
                }.onSuccess {
                    if (hasPreset) trackAnalyticsActionUseCase(
                        GiveRecognitionAnalyticsEvent.presetRewardSent
                    )
                    // Wallet refresh and the boost flag run only when money was part of the
                    // recognition.
                    if (totalReward != null) {
                        recognitionRepository.fetchWalletsAsynchronous()
                        recognitionRepository.setBoostTransactionFlag()
                        recognitionRepository.fetchWallets()
                    }
                    _uiEvent.send(UiEvent.OnRecognitionSent)
                }
            } catch (e: Exception) {
                // A CancellationException is an Exception, so coroutine cancellation also reaches
                // this catch and cancels the trace.
                PerformanceMonitor.cancelTrace(trace)
                throw e
            }
            PerformanceMonitor.completeTrace(trace)
        }
    }

    override fun onRefineButtonClick() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.refineButtonTapped)
        launch {
            // Sends the current comment.
            _uiEvent.send(UiEvent.Refine(formData.value.comment))
        }
    }

    /**
     * A comment over the limit sets CommentTooLong. Otherwise only a CommentTooLong banner is
     * cleared, and other banners stay. Example: a trimmed length of 1001 shows the banner, and
     * deleting one character removes it and leaves a Warning.
     */
    override fun onCommentChange(comment: String) {
        formData.update { it.copy(comment = comment) }
        val commentError = validateCommentLength(comment)
        formValidation.update { it.copy(commentValidationError = commentError) }
        if (commentError is CommentValidationError.OverLimit) {
            errorBanner.update { ErrorBannerUiState.CommentTooLong }
        } else if (errorBanner.value == ErrorBannerUiState.CommentTooLong) {
            errorBanner.update { null }
        }
    }

    override fun onCarbonCopyButtonClick() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.showCarbonCopyButtonTapped)
        // Only ever set to true in this class.
        formData.update { it.copy(showCarbonCopyBox = true) }
    }

    /**
     * A null id clears the selection without showing the empty error, which comes back only on the
     * next send.
     */
    fun onBadgeSelect(selectedBadgeId: String?) {
        formData.update { it.copy(selectedBadgeId = selectedBadgeId) }
        if (selectedBadgeId != null) {
            formValidation.update { it.copy(isEmptyBadgeErrorVisible = false) }
        }
    }

    fun onConfirmAmount(rewardAmount: Money) {
        formData.update {
            it.copy(
                rewardMoney = rewardAmount.takeIf { it.amount > BigDecimal.ZERO }
            )
        }
    }

    override fun onAddAttachmentButtonClick() {
        launch {
            val attachmentOptions = sourceData.value.attachmentOptions
            _uiEvent.send(UiEvent.ShowAttachmentOptionsBottomSheet(attachmentOptions))

            // The video hub analytics event fires only when that option is among the enabled ones.
            if (attachmentOptions.any { it is AttachmentOption.VideoHub }) {
                trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.videoHubAttachmentButtonPresentation)
            }
        }
    }

    fun onAttachmentOptionsBottomSheetCloseButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Each option maps to exactly one UiEvent. The when has no else, so a new AttachmentOption
     * subtype must be handled here.
     */
    fun onAttachmentOptionClick(attachmentOption: AttachmentOption) {
        when (attachmentOption) {
            is AttachmentOption.CaptureVideo -> launch {
                _uiEvent.send(UiEvent.ShowCameraForVideo)
            }

            is AttachmentOption.AddMedia -> launch {
                _uiEvent.send(UiEvent.ShowVisualPicker(type = attachmentOption))
            }

            is AttachmentOption.CaptureImage -> launch {
                // A new jpeg file URI is created for every capture and kept in photoTempUri for
                // onTakePictureResult.
                val uri = createFileUriUseCase.invoke(fileExtension = "jpeg")
                photoTempUri = uri
                _uiEvent.send(UiEvent.ShowCameraForPhoto(uri))
            }

            is AttachmentOption.AddGif -> launch {
                _uiEvent.send(UiEvent.ShowGiphyPicker)
            }

            is AttachmentOption.AddVideoFromUrl -> launch {
                _uiEvent.send(UiEvent.NavigateToEmbeddedVideoScreen)
            }

            is AttachmentOption.VideoHub -> launch {
                trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.videoHubAttachmentButtonTapped)
                _uiEvent.send(UiEvent.NavigateToVideoHubScreen)
            }
        }
    }

    fun onAddGifAttachment(media: Media) {
        // A GIF needs no upload and replaces any current attachment at once.
        formData.update { it.copy(attachment = AttachmentUiState.DataType.Gif(media)) }
    }

    fun onMediaPickerVideoResult(uri: Uri) {
        addVideoAttachment(uri)
    }

    fun onMediaPickerImageResult(uri: Uri) {
        addImageAttachment(uri)
    }

    /**
     * A missing playback URL leaves the current attachment unchanged and shows VideoUrlMissing. A
     * video hub video is stored as already Uploaded.
     */
    fun onVideoHubResult(navResult: VideoHubNavigationResult) {
        val playbackUrl = navResult.playbackUrl
        if (playbackUrl != null) {
            formData.update {
                it.copy(
                    attachment = AttachmentUiState.DataType.Video.Uploaded(
                        url = playbackUrl,
                        id = navResult.id,
                        isFromVideoHub = true,
                    )
                )
            }
        } else {
            errorBanner.update { ErrorBannerUiState.VideoUrlMissing }
        }
    }

    /**
     * Clears only an AttachmentUploading banner left by a send attempt during the upload. Any
     * other banner stays.
     */
    private fun showAttachmentUploadSuccess() {
        errorBanner.update { currentState ->
            if (currentState is ErrorBannerUiState.AttachmentUploading) {
                null
            } else {
                currentState
            }
        }
        launch {
            _uiEvent.send(UiEvent.ShowAttachmentUploadSuccess)
        }
    }

    override fun onAttachmentClick(type: DataType?) {
        launch {
            // A null type does nothing. openAttachment is the package-level onAttachmentClick
            // under its import alias, since this override has the same name.
            type?.let { openAttachment(it) }
        }
    }

    /**
     * Cancels the running upload and drops the attachment. An AttachmentUploading banner no longer
     * applies and is cleared, while other banners stay.
     */
    override fun onRemoveAttachmentButtonClick() {
        attachmentUploadJob?.cancel()
        formData.update { it.copy(attachment = null) }
        errorBanner.update {
            when (it) {
                is ErrorBannerUiState.AttachmentUploading -> null
                else -> it
            }
        }
    }

    fun onTakePictureResult(isSuccess: Boolean) {
        if (isSuccess) {
            // The camera result reports only success, so photoTempUri is the only link to the
            // captured file.
            photoTempUri?.let(::addImageAttachment)
        }
    }

    fun onCaptureVideoResult(uri: Uri?) {
        if (uri.isNotNull()) {
            addVideoAttachment(uri)
        }
    }

    /**
     * Replays the last camera request, including the same photo URI, once permission is granted. A
     * denial, or no camera event received yet, does nothing.
     */
    fun onCameraPermissionResult(granted: Boolean) {
        lastCameraUiEvent?.takeIf { granted }?.let { uiEvent ->
            launch { _uiEvent.send(uiEvent) }
        }
    }

    fun onEmbeddedVideoResult(
        url: String,
        html: String,
    ) {
        // An embedded video needs no upload and is stored with both its URL and HTML.
        formData.update {
            it.copy(
                attachment = DataType.EmbeddedVideo(
                    url = url,
                    html = html,
                ),
            )
        }
    }

    /**
     * Marks Uploading with the original URI, resizes, uploads the resized file, then stores
     * Uploaded with the resized URI and the returned id. Any failure clears the attachment with a
     * General error.
     */
    private fun addImageAttachment(uri: Uri) {
        attachmentUploadJob?.cancel()
        attachmentUploadJob = launch {
            formData.update { it.copy(attachment = DataType.Image.Uploading(uri)) }
            val resizedUri = resizeImageUseCase.from(uri)
            recognitionRepository
                .uploadImageAttachment(resizedUri)
                .onSuccess {
                    formData.update { cur ->
                        cur.copy(attachment = DataType.Image.Uploaded(resizedUri, it))
                    }
                    showAttachmentUploadSuccess()
                }.onFailure { setAttachmentError() }
        }
    }

    /**
     * Stages are Uploading, then Processing with the upload job id, then Uploaded with the polled
     * URL. An upload failure maps size and disk-space errors, and a polling failure removes the
     * attachment with a General error.
     */
    private fun addVideoAttachment(uri: Uri) {
        attachmentUploadJob?.cancel()
        attachmentUploadJob = launch {
            formData.update { it.copy(attachment = DataType.Video.Uploading) }
            recognitionRepository
                .uploadVideoAttachment(uri)
                .onSuccess { jobId ->
                    formData.update { it.copy(attachment = DataType.Video.Processing(jobId)) }
                    // The success event is sent once the file is accepted, before processing
                    // finishes. A send during Processing is not blocked, since isUploading covers
                    // only the Uploading states.
                    showAttachmentUploadSuccess()
                    pollVideoUrlUseCase(jobId)
                        .onSuccess { s3Url ->
                            formData.update {
                                it.copy(
                                    attachment = DataType.Video.Uploaded(
                                        url = s3Url,
                                        id = jobId,
                                        false,
                                    ),
                                )
                            }
                        }.onFailure {
                            setAttachmentError()
                        }
                }.onFailure { e ->
                    setAttachmentError(e.toAttachmentError())
                }
        }
    }

    /**
     * Only these two repository exceptions get specific messages, and anything else maps to
     * General.
     */
    private fun Throwable.toAttachmentError(): ErrorType =
        when (this) {
            is RecognitionRepository.InvalidFileSizeException -> ErrorType.InvalidFileSize
            is RecognitionRepository.InsufficientDiskSpaceException -> ErrorType.InsufficientDiskSpace
            else -> ErrorType.General
        }

    /**
     * Data class equality, so every field counts, including showCarbonCopyBox and
     * privacyVisibility.
     */
    internal fun isFormDifferentFromDefault(): Boolean {
        return formData.value != FormData()
    }

    // People Finder
    private fun showPeopleFinder(
        data: List<PeopleFinderSearchItem>,
        recipientFlow: PickRecipientFlow,
    ) {
        // Set before the event goes out, so the result is routed by the most recent request.
        currentPickRecipientFlow = recipientFlow
        launch {
            _uiEvent.send(
                UiEvent.SelectRecipients(
                    data.toJson(),
                    recipientFlow == PickRecipientFlow.CarbonCopy,
                    peopleFinderCompanyIds,
                ),
            )
        }
    }

    // Error validation
    private fun validateCommentLength(comment: String): CommentValidationError? {
        val trimmedLength = comment.trim().length
        // The bucket comes from the trimmed length, but the reported length is the untrimmed
        // length. For example, 905 letters plus 10 surrounding spaces gives
        // Warning(length = 915), while a comment of only spaces is EmptyError.
        return when (trimmedLength) { // 0 -> empty error, 1-899 -> valid, 900-1000 -> warning, over 1000 -> over limit
            0 -> CommentValidationError.EmptyError
            in 1..899 -> null
            in COMMENT_CHAR_WARNING_THRESHOLD..COMMENT_CHAR_MAX_COUNT -> CommentValidationError.Warning(length = comment.length)
            else -> CommentValidationError.OverLimit(length = comment.length) // Over trimmed length limit
        }
    }

    /**
     * Reloads badges for each new non-null onlyAwardableBadges value, and flatMapLatest drops the
     * previous repository flow. Only Loaded states replace the options, so loading or error states
     * keep the last list.
     */
    private fun observeBadges() {
        onlyAwardableBadges
            .filterNotNull()
            .distinctUntilChanged()
            .flatMapLatest { onlyAwardable ->
                recognitionBadgeRepository.getBadgeState(onlyAwardable)
            }
            .filterIsInstance<BadgeListState.Loaded>()
            .onEach { state ->
                sourceData.update { it.copy(badgeOptions = state.badges.map(::BadgeOptionUiModel)) }
            }
            .launchIn(viewModelScope)
    }

    private fun resolveOriginators() {
        launch {
            // Keeps uiState on Loading during the fetch, even if an originator was already
            // selected.
            isOriginatorResolving.value = true
            val originators = getAvailableOriginatorsUseCase()
            // An option is limited to awardable badges when it is the employee originator or its
            // rewards are Disabled.
            sourceData.update {
                it.copy(
                    originatorOptions = originators.map { originator ->
                        OriginatorOption(
                            originator.type,
                            originator.displayName,
                            originator.type == OriginatorType.Employee ||
                                originator.rewardsAvailability == RewardsAvailability.Disabled
                        )
                    }
                )
            }
            isOriginatorResolving.value = false

            // A single originator is chosen automatically. With any other count, including zero,
            // the UI is asked to choose, starting from the current value.
            if (originators.size == 1) {
                // Setting the value lets originator, onlyAwardableBadges and in turn observeBadges
                // start.
                selectedOriginator.value = originators.first().type
            } else {
                _uiEvent.send(UiEvent.SelectOriginator(selectedOriginator.value))
            }

            // collectLatest never returns, so nothing after it in this launch runs. A new
            // selection cancels the wallet loading still running for the previous one. A selected
            // type not present in the list emits nothing.
            OriginatorTypeMap(selectedOriginator.filterNotNull(), originators)
                .filterNotNull()
                .collectLatest(OriginatorAvailabilityHandler(this@GiveRecognitionViewModel))
        }
    }

    /**
     * Prefills one recipient only when both ids are present and a name is known, either from the
     * args or from an employee lookup. A missing piece or a failed lookup returns silently and
     * leaves recipients empty.
     */
    private suspend fun processNavigationArgs() {
        val employeeId = navArgs.employeeId ?: return
        val companyId = navArgs.companyId ?: return
        val name = navArgs.employeeName ?: recognitionRepository
            .getEmployeeDetail(companyId, employeeId)
            .getOrNull()
            ?.fullName
            ?: return

        // Initials are derived from the resolved name. The remaining positional values are passed
        // exactly as given.
        val selectedPerson = PeopleFinderSearchItem(
            employeeId,
            companyId,
            name,
            false,
            name.getInitials(),
            null,
            null
        )
        formData.update {
            it.copy(
                recipients = listOf(selectedPerson)
            )
        }
    }

    override fun onAddAttachmentError() = setAttachmentError()

    /**
     * Drops the attachment and records the error. The attachment section shows it until
     * onDismissAddAttachmentError clears it.
     */
    private fun setAttachmentError(error: AttachmentUiState.ErrorType = AttachmentUiState.ErrorType.General) {
        formData.update {
            it.copy(attachment = null)
        }
        formValidation.update {
            it.copy(
                attachmentError = error
            )
        }
    }

    override fun onDismissAddAttachmentError() {
        formValidation.update {
            it.copy(attachmentError = null)
        }
    }

    private fun AttachmentUiState.DataType.toRecognitionAttachmentOrNull(): RecognitionAttachment? {
        val self = this
        return when (self) {
            is AttachmentUiState.DataType.Image.Uploaded -> {
                // Images are referenced by the id returned from the upload.
                RecognitionAttachment(
                    id = self.id,
                    type = AttachmentType.Image,
                    url = null
                )
            }
            is AttachmentUiState.DataType.Video.Uploaded -> {
                // Exactly one of id and url is set. Video hub videos are referenced
                // by URL, and uploaded videos by id.
                RecognitionAttachment(
                    id = if (self.isFromVideoHub) null else self.id,
                    type = AttachmentType.Video,
                    url = if (self.isFromVideoHub) self.url else null
                )
            }
            is AttachmentUiState.DataType.Gif -> {
                // GIFs are referenced by the media id and need no upload.
                RecognitionAttachment(
                    id = self.media.id,
                    type = AttachmentType.Gif,
                    url = null
                )
            }
            is AttachmentUiState.DataType.EmbeddedVideo -> {
                // Embedded videos are referenced only by URL.
                RecognitionAttachment(
                    id = null,
                    type = AttachmentType.EmbeddedVideo,
                    url = self.url
                )
            }
            is AttachmentUiState.DataType.Video.Processing -> {
                // A video still processing is sent by its upload job id, like an uploaded video
                // that did not come from the video hub.
                RecognitionAttachment(
                    id = self.id,
                    type = AttachmentType.Video,
                    url = null
                )
            }
            is AttachmentUiState.DataType.Image.Uploading,
            is AttachmentUiState.DataType.Video.Uploading -> {
                // No attachment created for unfinished uploads
                null
            }
        }
    }

    /**
     * enabled is true when any attachment option exists. data is the current attachment and error
     * the last attachment failure.
     */
    data class AttachmentUiState(
        val enabled: Boolean = false,
        val data: DataType? = null,
        val error: ErrorType? = null,
    ) {
        sealed interface DataType {
            /**
             * Only the two Uploading states count, so Processing does not block a send.
             */
            val isUploading: Boolean get() = this is Image.Uploading || this is Video.Uploading

            /**
             * Both states carry a URI. Uploaded holds the resized one together with the server id.
             */
            sealed class Image(open val uri: Uri) : DataType {
                data class Uploading(override val uri: Uri): Image(uri)

                data class Uploaded(
                    override val uri: Uri,
                    val id: String,
                ) : Image(uri)
            }

            data class Gif(
                val media: Media,
            ) : DataType

            data class EmbeddedVideo(
                val url: String,
                val html: String,
            ) : DataType

            /**
             * Uploading has no data yet, Processing holds the upload job id, and Uploaded holds
             * the final URL.
             */
            sealed class Video : DataType {
                data object Uploading : Video()

                data class Processing(
                    val id: String,
                ) : Video()

                /**
                 * isFromVideoHub decides whether submission sends the url or the id.
                 */
                data class Uploaded(
                    val url: String,
                    val id: String,
                    val isFromVideoHub: Boolean,
                ) : Video()
            }
        }

        enum class ErrorType {
            General,
            InvalidFileSize,
            InsufficientDiskSpace,
        }
    }

    data class CommentUiState(
        val comment: String = "",
        val validationError: CommentValidationError? = null,
    )

    data class BadgeUiState(
        val tileData: RecognitionBadgeTileData = getDefaultEditBadgeTileData(),
        val isEmptyErrorVisible: Boolean = false,
    )

    /**
     * tileData is computed once, at construction. An empty or null imageUrl falls back to the
     * placeholder drawable, so the image is a String or a drawable resource id. A null
     * getBadgeTileData result, or no selected badge, gives the default edit tile.
     */
    data class BadgeMetadata(val selected: BadgeOptionUiModel?) {
        val tileData: RecognitionBadgeTileData = selected?.let {
            val icon = it.imageUrl.orEmpty().takeIf(String::isNotEmpty) ?: R.drawable.ic_badge_icon_placeholder

            getBadgeTileData(
                image = icon,
                backgroundColorValue = it.badgeData.backgroundColor,
                title = it.title,
                reward = it.titleTag,
            ) ?: getDefaultEditBadgeTileData()
        } ?: getDefaultEditBadgeTileData()
    }

    /**
     * Stored one at a time in errorBanner. Every variant except InvalidData is a singleton.
     */
    public sealed class ErrorBannerUiState {
        public data object UnknownError : ErrorBannerUiState()

        public data object InsufficientBalance : ErrorBannerUiState()

        public data object FormIncomplete : ErrorBannerUiState()

        public data object CommentTooLong : ErrorBannerUiState()

        public data object VideoUrlMissing : ErrorBannerUiState()

        public data object AttachmentUploading : ErrorBannerUiState()

        public data class InvalidData(val message: String) : ErrorBannerUiState()
    }

    /**
     * The default instance defines "no changes" for isFormDifferentFromDefault.
     */
    public data class FormData(
        val recipients: List<PeopleFinderSearchItem> = emptyList(),
        val ccRecipients: List<PeopleFinderSearchItem> = emptyList(),
        val showCarbonCopyBox: Boolean = false,
        val selectedBadgeId: String? = null,
        val comment: String = "",
        val privacyVisibility: PrivacyVisibilityPickerType = defaultRecognitionVisibility,
        val attachment: AttachmentUiState.DataType? = null,
        val rewardMoney: Money? = null
    )

    public sealed class CommentValidationError(
        public val text: UiText,
        public val textColor: Color
    ) {
        /**
         * Shows the max and the excess, computed from the untrimmed length. Example: a comment of
         * 1010 characters gives an excess of 10.
         */
        public data class OverLimit(val length: Int) : CommentValidationError(
            UiText.StringResource(
                R.string.rnr_give_recognition_comment_warning_limit_reached,
                COMMENT_CHAR_MAX_COUNT,
                length - COMMENT_CHAR_MAX_COUNT
            ),
            legacyErrorRed,
        )

        public data object EmptyError : CommentValidationError(
            UiText.StringResource(R.string.rnr_give_recognition_comment_warning_empty),
            legacyErrorRed,
        )

        /**
         * Shows how many characters remain, max minus the untrimmed length. Example: 950
         * characters gives 50.
         */
        public data class Warning(val length: Int) : CommentValidationError(
            UiText.StringResource(
                R.string.rnr_give_recognition_comment_warning_threshold,
                COMMENT_CHAR_MAX_COUNT,
                COMMENT_CHAR_MAX_COUNT - length
            ),
            legacyTextLight,
        )
    }

    /**
     * Flags start false, so no error shows until a send attempt or an edit sets one.
     */
    data class FormValidation(
        val isEmptyRecipientsErrorVisible: Boolean = false,
        val isEmptyBadgeErrorVisible: Boolean = false,
        val commentValidationError: CommentValidationError? = null,
        val attachmentError: AttachmentUiState.ErrorType? = null,
    )

    /**
     * onlyAwardableBadges is computed in resolveOriginators.
     */
    data class OriginatorOption(
        val type: OriginatorType,
        val displayName: String,
        val onlyAwardableBadges: Boolean
    )

    data class OriginatorUiState(
        val displayName: String? = null,
        val canChangeOriginator: Boolean = false,
    )

    data class RecipientsUiState(
        val recipients: List<PeopleFinderSearchBoxItemUi> = emptyList(),
        val ccRecipients: List<PeopleFinderSearchBoxItemUi> = emptyList(),
        val showCarbonCopyBox: Boolean = false,
        val isEmptyErrorVisible: Boolean = false,
    )

    /**
     * Defaults describe a hidden reward section with no texts.
     */
    data class RewardUiState(
        val rewardChip: UiText? = null,
        val summaryWithBalance: UiText? = null,
        val buttonState: RewardsAvailability = RewardsAvailability.Hidden,
    )

    /**
     * ShowAttachmentOptionsBottomSheet, ShowBoostSheet and ShowPrivacyVisibility are marked as
     * BottomSheetOpenEvent. The camera, Giphy, visual picker and upload success events are not.
     */
    interface UiEvent : PctyUiEvent {
        // Marks events that open a bottom sheet.
        interface BottomSheetOpenEvent

        data object NavigateToVideoHubScreen : UiEvent
        /**
         * Also a BottomSheetOpenEvent, as are OpenBadgeSelection, SelectOriginator, Refine and
         * NavigateToConfirmBoost.
         */
        data object NavigateToEmbeddedVideoScreen : UiEvent, BottomSheetOpenEvent
        data object NavigateUp : UiEvent
        data object OnRecognitionSent : UiEvent

        data class OpenBadgeSelection(
            val selectedBadgeId: String?,
            val onlyAwardableBadges: Boolean,
        ) : UiEvent, BottomSheetOpenEvent

        data class NavigateToFullScreenAttachment(val url: String) : UiEvent

        data class SelectOriginator(val originatorType: OriginatorType?) :
            UiEvent, BottomSheetOpenEvent

        /**
         * recipients is the current list serialized with toJson. companyIds is null until loaded.
         */
        data class SelectRecipients(
            val recipients: String,
            val isCarbonCopy: Boolean,
            val companyIds: List<String>?,
        ) : UiEvent

        data class Refine(val text: String) : UiEvent, BottomSheetOpenEvent

        data class NavigateToConfirmBoost(
            val badgeId: String,
            val recipients: List<PeopleFinderSearchItem>,
            val reward: Money,
        ) : UiEvent, BottomSheetOpenEvent

        data class ShowAttachmentOptionsBottomSheet(val attachmentOptions: List<AttachmentOption>) :
            UiEvent, BottomSheetOpenEvent

        data object ShowAttachmentUploadSuccess : UiEvent

        data class ShowBoostSheet(
            val recipientsCount: Int,
            val walletBalance: Money,
            val currentReward: Money?
        ) : UiEvent, BottomSheetOpenEvent

        /**
         * Carries the prepared file URI, and the same URI is reused when onCameraPermissionResult
         * replays the event.
         */
        data class ShowCameraForPhoto(val uri: Uri) : UiEvent

        data object ShowCameraForVideo : UiEvent

        data object ShowGiphyPicker : UiEvent

        data class ShowPrivacyVisibility(val type: PrivacyVisibilityPickerType) :
            UiEvent, BottomSheetOpenEvent

        data class ShowVisualPicker(val type: AttachmentOption.AddMedia) : UiEvent
    }

    /**
     * Wallet starts at zero in the default locale's currency, and rewardAvailability starts
     * Hidden, until they are updated.
     */
    data class SourceData(
        val originatorOptions: List<OriginatorOption> = emptyList(),
        val attachmentOptions: List<AttachmentOption> = emptyList(),
        val badgeOptions: List<BadgeOptionUiModel> = emptyList(),
        val rewardAvailability: RewardsAvailability = RewardsAvailability.Hidden,
        val walletMoney: Money = Money(BigDecimal.ZERO, Currency.getInstance(Locale.getDefault())),
    )

    /**
     * Loading also stands in while originators resolve or none is selected.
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
}
