/*
 * Drives the retirement account screen by turning the user session and a repository fetch into one
 * screen state and one-shot events. Session changes flow through observeStates, which decides per
 * account status whether to fetch, to show enrollment, or to fail. Fetches write the shared data
 * and error flows. uiState combines five private flows, so any write to them recomputes the
 * screen: an error wins over not-enrolled, which wins over missing data. User actions either send
 * a UiEvent for navigation or refetch, and the mapper region turns domain models into preformatted
 * strings and UiText.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.UiText.DynamicString
import com.brivivio.zalratra.designsystem.utils.UiText.StringResource
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyTrendIndicatorType
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.RetirementRepository
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionsOverview
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Election
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Investment
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Retirement
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.RetirementAccount
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Transaction
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.utils.percentageFormat
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.utils.toTrendIndicatorType
import com.brivivio.zalratra.session.domain.model.RetirementAccountStatus
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/**
 * Collection of the session starts in init, so the first session emission decides what the screen
 * loads; nothing is fetched before it.
 */
class VestwellViewModel(
    private val retirementRepository: RetirementRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val timeProvider: TimeProvider,
) : ViewModel(), UserSessionViewModel, VestwellScreenContract {

    /**
     * True only while the session reports an eligible status without enrollment; every fetch
     * resets it to false.
     */
    private val isNotEnrolled = MutableStateFlow(false)
    /**
     * Overwritten on every distinct session emission and true only for the Eligible status, so
     * TerminatedWithBalance accounts load without editing.
     */
    private val isEditable = MutableStateFlow(true)
    /**
     * Null means no account is loaded; it maps to Loading unless the error or not-enrolled flag
     * takes precedence.
     */
    private val data = MutableStateFlow<Retirement?>(null)
    /**
     * Any non-null value, even an empty message, forces UiState.Error.
     */
    private val error = MutableStateFlow<String?>(null)
    /**
     * Only onRefresh sets this, and it reaches the screen solely inside Loaded.
     */
    private val isRefreshing = MutableStateFlow(false)

    /**
     * Precedence example: with an account in data and a non-null error, the screen shows Error
     * rather than the old account; with no error but notEnrolled true, NotEnrolled wins over data.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            data,
            error,
            isRefreshing,
            isNotEnrolled,
            isEditable,
        ) { retirement, errorMessage, isRefreshing, notEnrolled, editable ->
            when {
                errorMessage != null -> UiState.Error
                notEnrolled -> UiState.NotEnrolled
                retirement == null -> UiState.Loading
                else -> retirement.toUiState(isRefreshing, editable)
            }
        },
        UiState.Loading,
    )

    /**
     * Navigation and messages travel apart from uiState, so they are never part of the rendered
     * state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        observeStates()
    }

    /**
     * Success replaces data and clears error, while failure clears data and stores the message, so
     * uiState never pairs an old account with a new error. Clearing isNotEnrolled first keeps the
     * fetched result from being hidden behind NotEnrolled.
     */
    private suspend fun fetchEnrolledState() {
        isNotEnrolled.value = false
        retirementRepository.getRetirement().onSuccess {
            data.value = it
            error.value = null
        }.onFailure {
            data.value = null
            error.value = it.message.orEmpty()
        }
    }

    private fun observeStates() {
        // A missing session becomes a (null, null) pair, which falls into the else branch below
        // and produces Error.
        getUserSessionUseCase.getUserSessionFlow().map { it ->
            val session = it ?: return@map Pair<Boolean?, RetirementAccountStatus?>(null, null)
            session.retirementData?.isEnrolled to session.retirementData?.status
        }.distinctUntilChanged().onEach { (isEnrolled, status) ->
            isEditable.value = status == RetirementAccountStatus.Eligible
            // Eligible and enrolled fetches editable data, while Eligible with isEnrolled false or
            // null shows enrollment. distinctUntilChanged means an identical repeated pair
            // triggers no second fetch. Because fetchEnrolledState suspends inside onEach, later
            // session emissions wait until it returns.
            when {
                status == RetirementAccountStatus.Eligible && isEnrolled == true -> fetchEnrolledState()
                status == RetirementAccountStatus.Eligible -> {
                    // Data and error are cleared too, so an earlier account or failure cannot
                    // linger; a leftover error would otherwise outrank NotEnrolled.
                    isNotEnrolled.value = true
                    data.value = null
                    error.value = null
                }

                // isEnrolled is not checked here, so a terminated account with a balance is
                // fetched whatever that flag says.
                status == RetirementAccountStatus.TerminatedWithBalance -> fetchEnrolledState()
                else -> {
                    // Every other status ends here, including none from a missing session. The
                    // non-null message forces the Error state.
                    Logger.warning(
                        "[VestwellViewModel] User is not eligible for retirement features",
                        LogCategory.RetirementVestwell,
                    )

                    data.value = null
                    error.value = "Missing user session"
                }
            }
        }.launchIn(viewModelScope)
    }

    // region [Implement VestwellScreenContract]
    override fun onNavigateBack() {
        // Sending suspends, so each event is sent from a coroutine rather than directly from the
        // click handler.
        launch {
            _uiEvent.send(UiEvent.NavigateBack)
        }
    }

    override fun onEnrollClick() {
        launch {
            _uiEvent.send(UiEvent.Enroll)
        }
    }

    /**
     * Not part of the screen contract. It starts a refetch with the refreshing flag on, then sends
     * the success event without waiting for that fetch to finish.
     */
    fun onContributionEditSuccess() {
        onRefresh()
        launch {
            _uiEvent.send(UiEvent.ShowContributionEditSuccess)
        }
    }

    /**
     * The flag is set before the coroutine starts, so the indicator appears at once. It returns to
     * false after the fetch either way; on failure, Error replaces Loaded.
     */
    override fun onRefresh() {
        isRefreshing.value = true
        launch {
            fetchEnrolledState()
            isRefreshing.update {
                false
            }
        }
    }

    /**
     * Clearing the error first lets the screen fall back to Loading until the new result arrives,
     * since a failed fetch has already cleared data.
     */
    override fun onRetryClick() {
        error.value = null

        launch {
            fetchEnrolledState()
        }
    }

    override fun onSignInClick() {
        launch {
            _uiEvent.send(UiEvent.SignIn)
        }
    }

    override fun onEditContributionsClick() {
        launch {
            _uiEvent.send(UiEvent.EditContributions)
        }
    }

    override fun onContributionHistoryViewAllClick() {
        launch { _uiEvent.send(UiEvent.ContributionsHistory) }
    }

    override fun onInvestmentDistributionViewAllClick() {
        launch { _uiEvent.send(UiEvent.InvestmentDistribution) }
    }

    override fun onAccountHistoryViewAllClick() {
        launch { _uiEvent.send(UiEvent.AccountHistory) }
    }

    /**
     * Only the url is forwarded; the label is used for display alone.
     */
    override fun onExternalLinkClick(link: ExternalLink) {
        launch { _uiEvent.send(UiEvent.OpenExternalLink(link.url)) }
    }

    // endregion

    // region [Mapper]

    private fun Retirement.toUiState(
        isRefreshing: Boolean,
        isEditable: Boolean,
    ) = UiState.Loaded(
        isRefreshing = isRefreshing,
        canEdit = isEditable,
        overview = retirementAccount.toUiState(),
        signInButtonText = StringResource(
            R.string.vestwell_sign_in,
            retirementAccount.providerName,
        ),
        contributions = contributionsOverview.toUiState(isEditable),
        contributionHistory = contributionTransactions.toContributionHistoryUiState(),
        investmentDistribution = investments.toUiState(),
        accountHistoryAvailable = accountHistoryAvailable,
        links = listOf(
            ExternalLink("https://www.url1.com", DynamicString("Manage your beneficiaries")),
            ExternalLink("https://www.url2.com", DynamicString("Initiate a roll over")),
            ExternalLink("https://www.url3.com", DynamicString("Create a new loan")),
            ExternalLink("https://www.url4.com", DynamicString("Explore retirement planning")),
            ExternalLink("https://www.url5.com", DynamicString("Request a disbursement")),
            ExternalLink("https://www.url6.com", DynamicString("Access resources")),
        ),
    )

    /**
     * The year-to-date label is the first day of the current year taken in UTC, not in the device
     * zone. Rate and gain/loss are shown as absolute values, so their sign reaches the screen only
     * through the trend indicators computed from the signed numbers. copy changes only the amount
     * and keeps the rest of the money value for formatting.
     */
    private fun RetirementAccount.toUiState(): OverviewUiState {
        val firstDayOfTheYear = LocalDate(timeProvider.getLocalDate(TimeZone.UTC).year, 1, 1)
        return OverviewUiState(
            total = balanceTotal.formatByLocale(),
            rateTrend = rateOfReturn.toTrendIndicatorType(),
            rateValue = rateOfReturn.abs().percentageFormat(),
            gainLossTrend = gainLoss.amount.toTrendIndicatorType(),
            gainLossValue = gainLoss.copy(
                amount = gainLoss.amount.abs(),
            ).formatByLocale(),
            asOfDate = asOfDate.toLocalDate().format(DateStyle.ShortPadded),
            ytdDate = firstDayOfTheYear.format(DateStyle.ShortPadded),
        )
    }

    /**
     * Absent elections stay null so the screen can omit them. Example: an editable account with
     * only a Roth election gives isEditVisible true, while no elections or a non-editable account
     * gives false.
     */
    private fun ContributionsOverview.toUiState(isEditable: Boolean): ContributionsUiState {
        return ContributionsUiState(
            preTaxYtd = preTaxYtd.formatByLocale(),
            preTaxElection = preTaxElection?.formattedElection(),
            rothYtd = rothYtd.formatByLocale(),
            rothElection = rothElection?.formattedElection(),
            afterTaxYtd = afterTaxYtd.formatByLocale(),
            afterTaxElection = afterTaxElection?.formattedElection(),
            employerYtd = employerYtd?.formatByLocale(),
            totalYtd = totalYtd.formatByLocale(),
            totalMax = StringResource(
                R.string.vestwell_contributions_section_limit,
                limit.formatByLocale(),
                year,
            ),
            isEditVisible = isEditable && (
                    preTaxElection != null
                            || rothElection != null
                            || afterTaxElection != null
                    )
        )
    }

    /**
     * One row per investment in list order, titled by ticker and valued by its allocation
     * percentage.
     */
    private fun List<Investment>.toUiState(): List<CardListItemUiState> = map { investment ->
        CardListItemUiState(
            title = DynamicString(investment.tickerName),
            value = StringResource(
                R.string.vestwell_overview_percentage,
                investment.allocationPercentage.percentageFormat(),
            ),
        )
    }

    /**
     * One row per transaction in the repository's order, titled with its trade date and valued
     * with its formatted amount.
     */
    private fun List<Transaction>.toContributionHistoryUiState(): List<CardListItemUiState> = map { transaction ->
        CardListItemUiState(
            title = DynamicString(transaction.tradeDate.format(DateStyle.ShortPadded)),
            value = DynamicString(transaction.amount.formatByLocale()),
        )
    }

    /**
     * The election kind picks the string template: a percentage election uses the percentage
     * string and an amount election the money string, each filled with the formatted value.
     */
    private fun Election.formattedElection(): UiText {
        return when (this) {
            is Election.Percentage -> StringResource(
                R.string.vestwell_contributions_section_election_percentage, amount.percentageFormat()
            )

            is Election.Amount -> StringResource(
                R.string.vestwell_contributions_section_election_money, amount.formatByLocale()
            )
        }
    }

    // endregion

    interface UiEvent : PctyUiEvent {

        /**
         * One-shot events sent by the click handlers; of these, only OpenExternalLink carries
         * data.
         */
        data object AccountHistory : UiEvent
        data object ContributionsHistory : UiEvent
        data object EditContributions : UiEvent
        data object Enroll : UiEvent
        data object InvestmentDistribution : UiEvent
        data object NavigateBack : UiEvent
        data class OpenExternalLink(val url: String) : UiEvent
        data object ShowContributionEditSuccess : UiEvent
        data object SignIn : UiEvent
    }

    /**
     * Exactly one of these is rendered at a time, and uiState starts as Loading before the first
     * combined value.
     */
    sealed interface UiState {
        /**
         * The mapper always passes both flags explicitly, so the defaults apply only when this is
         * built elsewhere.
         */
        data class Loaded(
            val isRefreshing: Boolean = false,
            val canEdit: Boolean = true,
            val overview: OverviewUiState,
            val signInButtonText: UiText,
            val contributions: ContributionsUiState,
            val contributionHistory: List<CardListItemUiState>,
            val investmentDistribution: List<CardListItemUiState>,
            val accountHistoryAvailable: Boolean,
            val links: List<ExternalLink>,
        ) : UiState

        data object Loading : UiState
        data object Error : UiState
        data object NotEnrolled : UiState
    }

    /**
     * One row shared by the contribution history and investment distribution lists.
     */
    data class CardListItemUiState(
        val title: UiText,
        val value: UiText,
    )

    /**
     * Amounts arrive as formatted strings; a null election or employer amount means that line has
     * no value.
     */
    data class ContributionsUiState(
        val preTaxYtd: String,
        val preTaxElection: UiText?,
        val rothYtd: String,
        val rothElection: UiText?,
        val afterTaxYtd: String,
        val afterTaxElection: UiText?,
        val employerYtd: String?,
        val totalYtd: String,
        val totalMax: UiText,
        val isEditVisible: Boolean,
    )

    /**
     * Every field is preformatted, and rateValue and gainLossValue carry no sign.
     */
    data class OverviewUiState(
        val total: String,
        val rateTrend: PctyTrendIndicatorType,
        val rateValue: String,
        val gainLossTrend: PctyTrendIndicatorType,
        val gainLossValue: String,
        val asOfDate: String,
        val ytdDate: String,
    )

    /**
     * A fresh list of these is built each time a Loaded state is mapped.
     */
    data class ExternalLink(val url: String, val label: UiText)

}
