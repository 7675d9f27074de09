package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.GiveRecognitionAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

// Excerpt of GiveRecognitionViewModel: the click handlers, the recipient, originator
// and privacy updates, and the boost and send-confirmation helpers. The members below
// are declared in other parts of the class and are used here:
//   private fun onSendRecognition(isConfirmed: Boolean)
//   internal fun isFormDifferentFromDefault(): Boolean
//   private fun showPeopleFinder(data: List<PeopleFinderSearchItem>, recipientFlow: PickRecipientFlow)
//   class FormData
//   class FormValidation
//   class SourceData
//   interface UiEvent
//   object UiEvent.NavigateUp
//   class UiEvent.OpenBadgeSelection
//   class UiEvent.SelectOriginator
//   class UiEvent.ShowBoostSheet
//   class UiEvent.ShowPrivacyVisibility
class GiveRecognitionViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<GiveRecognitionNavArgs>(),
    UserSessionViewModel,
    GiveRecognitionScreenContract,
    GiveRecognitionBottomBarContract {

    /**
     * Read by onRecipientsResult to decide which list a result belongs to. It must be assigned
     * before any result arrives, or the read throws UninitializedPropertyAccessException.
     */
    private lateinit var currentPickRecipientFlow: PickRecipientFlow

    enum class PickRecipientFlow {
        Recipient,
        CarbonCopy
    }

    internal val _uiEvent = UiEventChannel<UiEvent>()
    internal val sourceData = MutableStateFlow(SourceData())
    private val selectedOriginator = MutableStateFlow<OriginatorType?>(null)
    private val formData = MutableStateFlow(FormData())
    private val formValidation = MutableStateFlow(FormValidation())
    private val isDiscarding = MutableStateFlow(false)
    private val onlyAwardableBadges: StateFlow<Boolean?> = MutableStateFlow<Boolean?>(null)

    override fun onCloseButtonClick() {
        // A dirty form is not left directly. Setting isDiscarding asks for the discard dialog,
        // which then resolves through the confirm or dismiss handlers.
        if (isFormDifferentFromDefault()) {
            trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.createCloseButtonTapped(isFormDirty = true))
            isDiscarding.value = true
        } else {
            trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.createCloseButtonTapped(isFormDirty = false))
            launch { _uiEvent.send(UiEvent.NavigateUp) }
        }
    }

    override fun onDiscardDialogConfirm() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.yesSelectedButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    override fun onDiscardDialogDismiss() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.noSelectedButtonTapped)
        isDiscarding.value = false
    }

    override fun onSelectOriginatorClick() {
        launch {
            _uiEvent.send(UiEvent.SelectOriginator(selectedOriginator.value))
        }
    }

    override fun onSelectRecipientsClick() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.recipientsSearchTapped)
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

    fun onOriginatorResult(result: OriginatorType?) {
        // A cancelled pick (null) when no originator was ever chosen leaves the screen. If one was
        // already chosen, a null result keeps it unchanged.
        if (result == null && selectedOriginator.value == null) {
            launch { _uiEvent.send(UiEvent.NavigateUp) }
            return
        }

        result
            ?.run { selectedOriginator.update { this } }
    }

    fun onRecipientsResult(result: List<PeopleFinderSearchItem>) {
        if (currentPickRecipientFlow == PickRecipientFlow.Recipient) {
            formData.update { it.copy(recipients = result) }
            formValidation.update {
                // A non-empty result hides the empty-recipients error. An empty result keeps the
                // error's current visibility and never raises it here.
                it.copy(isEmptyRecipientsErrorVisible = if (result.isEmpty()) it.isEmptyRecipientsErrorVisible else false)
            }
        } else {
            formData.update { it.copy(ccRecipients = result) }
        }
    }

    override fun onRewardsButtonClick() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.boostIconTapped)
        launch {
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
                badgeId = formData.value.selectedBadgeId,
                onlyAwardableBadges = onlyAwardableBadges.value ?: true,
            ))
        }
    }

    override fun onPostVisibilityButtonClick() {
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.privacyButtonTapped)
        launch { _uiEvent.send(UiEvent.ShowPrivacyVisibility(formData.value.privacyVisibility)) }
    }

    fun onPrivacySelect(type: PrivacyVisibilityPickerType) {
        // Analytics records only whether the choice is Public, not which non-public type was
        // picked.
        trackAnalyticsActionUseCase(GiveRecognitionAnalyticsEvent.privacyConfirmed(isPrivacyOptionPublic = type == PrivacyVisibilityPickerType.Public))
        formData.update { it.copy(privacyVisibility = type) }
    }

    /**
     * Starts unconfirmed (false); a boost confirmation may then come back through
     * onConfirmBoostMoneyResult.
     */
    override fun onSendRecognitionButtonClick() = onSendRecognition(false)

    fun onConfirmBoostMoneyResult(confirmed: Boolean = true) {
        // A declined boost confirmation does nothing, so the form stays open. Accepting it re-runs
        // the send with the confirmation flag set.
        if (confirmed) onSendRecognition(true)
    }

    /**
     * Determines if it has enough money to boost the recognition.
     * @return true - if [other] is null or if [other] times [currentRecipients] does not exceed [limit].
     */
    private fun hasEnough(limit: Money, currentRecipients: Int, other: Money?): Boolean {
        if (other == null) return true
        // Equal to the limit counts as enough. For example, 25.00 per recipient × 4 recipients =
        // 100.00 against a limit of 100.00 returns true, while 5 recipients (125.00) returns
        // false. With zero recipients the product is 0.
        return other.amount * BigDecimal.valueOf(currentRecipients.toLong()) <= limit.amount
    }

}
