package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RewardsAvailability
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeOptionUiModel
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

class GiveRecognitionViewModel : ViewModelWithParameters<GiveRecognitionNavArgs>(), UserSessionViewModel,
    GiveRecognitionScreenContract, GiveRecognitionBottomBarContract {

    private val onlyAwardableBadges: StateFlow<Boolean>

    interface UiEvent : PctyUiEvent {
        // Marks events that open a bottom sheet.
        interface BottomSheetOpenEvent

        data object NavigateToVideoHubScreen : UiEvent
        data object NavigateToEmbeddedVideoScreen : UiEvent, BottomSheetOpenEvent
        data object NavigateUp : UiEvent
        data object OnRecognitionSent : UiEvent

        // A null selectedBadgeId means no badge is chosen yet. onlyAwardableBadges is a Boolean
        // copy, so a later change to the flow does not update an already-emitted event.
        data class OpenBadgeSelection(
            val selectedBadgeId: String?,
            val onlyAwardableBadges: Boolean,
        ) : UiEvent, BottomSheetOpenEvent

        data class NavigateToFullScreenAttachment(val url: String) : UiEvent

        // A null originatorType means no originator is chosen yet.
        data class SelectOriginator(val originatorType: OriginatorType?) :
            UiEvent, BottomSheetOpenEvent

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
    }

    /**
     * Every field has a default, so SourceData() is a valid empty state: no options, rewards
     * Hidden, zero wallet balance.
     */
    data class SourceData(
        val originatorOptions: List<OriginatorOption> = emptyList(),
        val attachmentOptions: List<AttachmentOption> = emptyList(),
        val badgeOptions: List<BadgeOptionUiModel> = emptyList(),
        val rewardAvailability: RewardsAvailability = RewardsAvailability.Hidden,
        val walletMoney: Money = Money(BigDecimal.ZERO, Currency.getInstance(Locale.getDefault())),
    )
}
