/*
 * Builds the fixed state for a retirement contribution breakdown screen from navigation arguments
 * and reports analytics for it. The init block formats the check date into the title and formats
 * the total, then gathers the contribution rows once; nothing in the class updates the state
 * afterward. Rows come from the pre-tax, Roth and employer match lists, each filtered and sorted
 * on its own. A back tap logs an event and then sends a navigate-up event that the screen collects
 * from uiEvent.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.contributiondetail

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.navigation.navargs.retirement.RetirementContributionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.retirement.RetirementContributionNavArg
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.UiText.DynamicString
import com.brivivio.zalratra.designsystem.utils.UiText.StringResource
import com.brivivio.zalratra.retirement.R
import com.brivivio.zalratra.retirementimpl.analytics.RetirementAnalyticsEvent
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ContributionDetailViewModel(
    navArgs: RetirementContributionDetailNavArgs,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<RetirementContributionDetailNavArgs>(),
    UserSessionViewModel {

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    data class UiState(
        val contributions: List<ContributionUi>,
        val title: UiText,
        val totalAmount: String,
    )

    data class ContributionUi(
        val amount: String,
        val title: UiText,
    )

    val uiState: StateFlow<UiState>

    init {
        val formattedDate = navArgs.checkDate.format(DateStyle.ShortPadded)

        // Assigned once here, so the screen sees a single snapshot built from the navigation
        // arguments.
        uiState = MutableStateFlow(
            UiState(
                contributions = gatherContributions(navArgs),
                title = StringResource(R.string.retirement_contribution_detail_title, formattedDate),
                totalAmount = navArgs.total.formatByLocale(decimalFormat = { it.minimumFractionDigits = 2 }),
            )
        )

        // Runs once for each ViewModel instance, so it records the screen being shown rather than
        // each recomposition.
        trackAnalyticsActionUseCase(RetirementAnalyticsEvent.ContributionDetailAnalyticsEvent.screenPresentation)
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(RetirementAnalyticsEvent.ContributionDetailAnalyticsEvent.backTapped)
        // Sending happens inside a coroutine because the channel send is a suspending call.
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    // Keeps only positive amounts, ordered by title.
    private fun mapContributions(
        contributionsNavArg: List<RetirementContributionNavArg>,
        getTitle: (RetirementContributionNavArg) -> UiText,
    ): List<ContributionUi> = contributionsNavArg
        .filter { it.amount.amount > BigDecimal.ZERO }
        .sortedBy { it.title }
        .map {
            ContributionUi(
                amount = it.amount.formatByLocale(decimalFormat = { it.minimumFractionDigits = 2 }),
                title = getTitle(it),
            )
        }

    /**
     * Groups are appended in a fixed order (pre-tax, then Roth, then employer match), so sorting
     * by title applies only within each group and never across them.
     */
    private fun gatherContributions(navArgs: RetirementContributionDetailNavArgs) = buildList {
        addAll(mapContributions(navArgs.preTax) { DynamicString(it.title) })
        addAll(mapContributions(navArgs.roth) { DynamicString((it.title)) })
        addAll(
            mapContributions(navArgs.employerMatch) {
                // Every employer match row gets the same label whatever its own title is, although
                // its title still decides its position within the group.
                StringResource(R.string.retirement_contribution_detail_employer_match)
            }
        )
    }

}
