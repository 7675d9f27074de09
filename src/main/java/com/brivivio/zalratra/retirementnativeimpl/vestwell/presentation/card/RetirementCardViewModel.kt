/*
 * Drives a retirement summary card by watching the user session flow and turning each emission's
 * enrollment flag and account status into a UiState exposed as a StateFlow. Enrolled states come
 * from fetching the card from the repository with the ttl parameter. The card's balance, trend,
 * date, elections and year-to-date total are then formatted into display strings. Button handlers
 * send one-shot navigation events. The visibility toggle edits the Enrolled state in place and
 * stores a masked flag in the repository, which every later fetch reads back.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.card

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.navigation.DurationParceler
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyTrendIndicatorType
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.RetirementRepository
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Election
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ElectionType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.RetirementCard
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.utils.percentageFormat
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.utils.toTrendIndicatorType
import com.brivivio.zalratra.session.domain.model.RetirementAccountStatus
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlin.time.Duration

class RetirementCardViewModel(
    val parameters: Parameters,
    val retirementRepository: RetirementRepository,
    val getUserSessionUseCase: GetUserSessionUseCase,
) : ViewModel(), UserSessionViewModel, RetirementCardContract {

    /**
     * Starts as Loading until the first session emission is mapped; observeStates and
     * onRetryButtonClick both overwrite it afterwards.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // The session subscription begins at construction and runs in viewModelScope, so it stops
        // when the view model is cleared.
        observeStates()
    }

    override fun onRetryButtonClick() {
        launch {
            val userSession = getUserSessionUseCase()
            // A null session or null retirement data counts as not enrolled, so retry returns
            // without changing state. Only isEnrolled is checked here, not status.
            val isEnrolled = userSession?.retirementData?.isEnrolled == true
            if (!isEnrolled) return@launch

            // Loading is set first so the UI can show progress while the suspending fetch runs;
            // the fetch then yields either Enrolled or Error.
            _uiState.value = UiState.Loading
            _uiState.value = fetchEnrollState()
        }
    }

    override fun onSetupRetirementButtonClick() {
        launch {
            _uiEvent.send(UiEvent.Enroll)
        }
    }

    override fun onViewDetailsButtonClick() {
        launch {
            _uiEvent.send(UiEvent.VestwellHome)
        }
    }

    override fun onShowDataToggleChanged(visible: Boolean) {
        // Only Enrolled carries the visibility flag, so in the other states the update leaves the
        // state as it is, yet the preference below is still stored.
        _uiState.update { currentState ->
            when (currentState) {
                UiState.Error,
                UiState.Loading,
                UiState.NotEnrolled -> currentState

                is UiState.Enrolled -> {
                    currentState.copy(
                        isSensitiveDataVisible = visible
                    )
                }
            }
        }

        launch {
            // Stored inverted: visible true saves masked false. fetchEnrollState reads it back and
            // negates it again, so the choice survives a refetch.
            retirementRepository.setRetirementCardMasked(!visible)
        }
    }

    private fun observeStates() {
        getUserSessionUseCase.getUserSessionFlow()
            .map { userSession -> userSession?.retirementData?.isEnrolled to userSession?.retirementData?.status }
            .onEach {
                // Branches are tried in order. (false, Eligible) gives NotEnrolled and (true,
                // Eligible) fetches. TerminatedWithBalance fetches whatever isEnrolled is.
                // Anything else, such as (null, Eligible) or a null status, logs a warning and
                // gives Error. Because the fetch runs inside onEach, a newer session emission
                // waits until it finishes.
                _uiState.value = when {
                    it.second == RetirementAccountStatus.Eligible && it.first == false -> UiState.NotEnrolled
                    it.second == RetirementAccountStatus.Eligible && it.first == true -> fetchEnrollState()
                    it.second == RetirementAccountStatus.TerminatedWithBalance -> fetchEnrollState()
                    else -> {
                        Logger.warning(
                            "[RetirementCardViewModel] User is not eligible for retirement features",
                            category = LogCategory.RetirementVestwell
                        )
                        UiState.Error
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun fetchEnrollState(): UiState {
        // A failed Result or a null card becomes Error. The masked flag is read only after a
        // successful fetch.
        return retirementRepository.getRetirementCard(parameters.ttl)
            .getOrNull()
            ?.let { card ->
                card.toUiState(
                    retirementCardMasked = retirementRepository.getRetirementCardMasked()
                )
            }
            ?: UiState.Error
    }

    private fun RetirementCard.toUiState(retirementCardMasked: Boolean): UiState.Enrolled {

        // The indicator type carries the direction, while the text uses the absolute rate, so
        // rates of -0.05 and 0.05 produce the same trendValue string.
        val trendIndicatorType = rateOfReturn.toTrendIndicatorType()
        val trendValue = rateOfReturn.abs().percentageFormat()
        val balanceValue = balanceTotal.formatByLocale()
        val balanceDateValue = asOfDate
            .toLocalDate()
            .format(DateStyle.ShortPadded)

        // Each election becomes one string resource chosen by its kind and type. Amount elections
        // use locale money formatting and Percentage elections use percentageFormat, so a Roth
        // percentage of 0.06 goes through the roth_percentage resource.
        val electionsValue = elections
            .mapNotNull {
                when (it) {
                    is Election.Amount -> when (it.type) {
                        ElectionType.PreTax -> {
                            UiText.StringResource(
                                R.string.retirement_card_election_pre_tax_money,
                                it.amount.formatByLocale()
                            )
                        }

                        ElectionType.Roth -> {
                            UiText.StringResource(
                                R.string.retirement_card_election_roth_money,
                                it.amount.formatByLocale()
                            )
                        }

                        ElectionType.AfterTax -> {
                            UiText.StringResource(
                                R.string.retirement_card_election_after_tax_money,
                                it.amount.formatByLocale()
                            )
                        }
                    }

                    is Election.Percentage -> when (it.type) {
                        ElectionType.PreTax -> {
                            UiText.StringResource(
                                R.string.retirement_card_election_pre_tax_percentage,
                                it.amount.percentageFormat()
                            )
                        }

                        ElectionType.Roth -> {
                            UiText.StringResource(
                                R.string.retirement_card_election_roth_percentage,
                                it.amount.percentageFormat()
                            )
                        }

                        ElectionType.AfterTax -> {
                            UiText.StringResource(
                                R.string.retirement_card_election_after_tax_percentage,
                                it.amount.percentageFormat()
                            )
                        }
                    }
                }
            }
            .toImmutableList()

        val totalYTDValue = ytdContributions.formatByLocale()

        return UiState.Enrolled(
            isSensitiveDataVisible = retirementCardMasked.not(),
            trendType = trendIndicatorType,
            trendValue = trendValue,
            balance = balanceValue,
            balanceDate = balanceDateValue,
            electionsValue = electionsValue,
            totalYTDValue = totalYTDValue
        )
    }

    /**
     * One-shot navigation targets: Enroll is sent by the setup button and VestwellHome by the
     * view-details button.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object Enroll : UiEvent

        data object VestwellHome : UiEvent
    }

    sealed interface UiState {

        data object Loading : UiState

        data object Error : UiState

        data object NotEnrolled : UiState

        /**
         * isSensitiveDataVisible defaults to hidden. toUiState always passes it explicitly from
         * the stored flag.
         */
        data class Enrolled(
            val isSensitiveDataVisible: Boolean = false,
            val trendType: PctyTrendIndicatorType,
            val trendValue: String,
            val balance: String,
            val balanceDate: String,
            val electionsValue: ImmutableList<UiText>,
            val totalYTDValue: String
        ) : UiState
    }


    /**
     * ttl is passed to getRetirementCard on every fetch, both from the session flow and from
     * retry. The Duration is written and read through DurationParceler.
     */
    @Parcelize
    data class Parameters(@TypeParceler<Duration, DurationParceler> val ttl: Duration) :
        Parcelable
}
