/*
 * Backs a screen that confirms a boosted recognition. It reads the badge id, recipients and
 * per-recipient reward from navigation arguments, finds the matching badge in the repository's
 * badge state, and combines it with a show-all toggle into a UiState. That state stays Loading
 * until the badge is found. User actions become one-off UiEvents sent through a channel, which the
 * screen collects to navigate, confirm or cancel.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.brivivio.zalratra.recognitionandrewards.data.repository.BadgeListState
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ConfirmBoostRecognitionScreenDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class ConfirmBoostRecognitionViewModel(
    savedStateHandle: SavedStateHandle,
    recognitionBadgeRepository: RecognitionBadgeRepository
) : ViewModel(), GlobalViewModel {

    private val args = ConfirmBoostRecognitionScreenDestination.argsFrom(savedStateHandle).args
    private val badgeId = args.badgeId
    private val recipients = args.recipients
    /**
     * The total reward is the per-recipient amount times the recipient count; for example, 25 for
     * 3 recipients gives 75. The other reward fields are copied unchanged.
     */
    private val rewardMoney = args.reward.copy(
        amount = args.reward.amount * recipients.size.toBigDecimal()
    )
    /**
     * Starts collapsed and is switched only by the view-all and view-less handlers, each of which
     * re-emits uiState through the combine below.
     */
    private val areAllRecipientsVisible = MutableStateFlow(false)

    /**
     * Maps each repository state to the badge with a matching id, or to null with a logged warning
     * when badges aren't loaded or the id is absent. It starts as null and is shared only while
     * subscribed.
     */
    private val badge = recognitionBadgeRepository.getBadgeState()
        .map { state ->
            if (state is BadgeListState.Loaded) {
                val badge = state.badges.find { it.id == badgeId }
                if (badge == null) {
                    Logger.warning(
                        "ConfirmBoostRecognitionViewModel#init: Cannot find the badge by ID",
                        LogCategory.Rnr
                    )
                }
                badge
            } else {
                Logger.warning(
                    "ConfirmBoostRecognitionViewModel#init: Badges are not properly loaded",
                    LogCategory.Rnr
                )
                null
            }
        }.stateInWhileSubscribed(initialValue = null)

    /**
     * Because nulls are filtered out, uiState stays Loading until a matching badge appears. Once a
     * Loaded state has been emitted, a later null keeps that previous Loaded state instead of
     * reverting.
     */
    val uiState: StateFlow<UiState> = combine(
        badge.filterNotNull(),
        areAllRecipientsVisible
    ) { badge, areAllRecipientsVisible ->
        UiState.Loaded(
            badge = badge,
            recipients = recipients.map {
                UiState.Loaded.RecipientUiState(
                    employeeId = it.employeeId,
                    companyId = it.companyId,
                    name = it.name,
                    initials = it.initials,
                    imageUrl = it.imageUrl
                )
            },
            amount = rewardMoney.formatByLocale(decimalFormat = { it.minimumFractionDigits = 0 }),
            areAllRecipientsVisible = areAllRecipientsVisible
        )
    }.stateInWhileSubscribed(initialValue = UiState.Loading)

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Sends the same Cancel event as the cancel button, so both controls dismiss the screen the
     * same way.
     */
    fun onCloseButtonClick() {
        launch { _uiEvent.send(UiEvent.Cancel) }
    }

    fun onViewAllRecipientsClick() {
        areAllRecipientsVisible.value = true
    }

    fun onViewLessRecipientsClick() {
        areAllRecipientsVisible.value = false
    }

    /**
     * Finds the recipient through the current state, so a tap while the state is Loading, or with
     * an unknown tag, sends nothing.
     */
    fun onSingleRecipientClick(tag: String) {
        val recipient = (uiState.value as? UiState.Loaded)?.recipients?.find {
            it.annotationTag == tag
        } ?: return

        launch {
            _uiEvent.send(
                UiEvent.NavigateToSocialProfile(
                    companyId = recipient.companyId,
                    employeeId = recipient.employeeId
                )
            )
        }
    }

    fun onMultipleRecipientsClick() {
        launch {
            // Passes the original argument items rather than the mapped RecipientUiState list, so
            // the search screen receives every recipient in full form.
            _uiEvent.send(UiEvent.NavigateToProfileSearch(recipients))
        }
    }

    fun onConfirmClick() {
        launch { _uiEvent.send(UiEvent.Confirm) }
    }

    fun onCancelButtonClick() {
        launch { _uiEvent.send(UiEvent.Cancel) }
    }

    sealed interface UiState {
        data object Loading : UiState
        data class Loaded(
            val badge: RecognitionBadge,
            val recipients: List<RecipientUiState>,
            val amount: String,
            val areAllRecipientsVisible: Boolean
        ) : UiState {
            data class RecipientUiState(
                val employeeId: String,
                val companyId: String,
                val name: String,
                val initials: String?,
                val imageUrl: String?
            ) {
                /**
                 * Joins the company and employee ids, for example "C1" and "42" give "C1-42".
                 * onSingleRecipientClick uses this tag to map a tapped name back to its recipient.
                 */
                val annotationTag = "$companyId-$employeeId"
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object Cancel : UiEvent
        data object Confirm : UiEvent
        data class NavigateToSocialProfile(val companyId: String, val employeeId: String) :
            UiEvent
        data class NavigateToProfileSearch(val recipients: List<PeopleFinderSearchItem>) : UiEvent
    }

}
