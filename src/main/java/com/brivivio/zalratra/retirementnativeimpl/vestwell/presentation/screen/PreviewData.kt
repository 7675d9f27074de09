/*
 * Builds fixed instances of VestwellViewModel's UI state types for previews. These are a list of
 * six external links, an overview state, a contributions state, and two Loaded screen states made
 * from them. The minimal state reuses the standalone overview and contributions, leaves both card
 * lists empty and hides the launch CTA. The full state declares its own overview and
 * contributions, fills each card list with three rows and shows the CTA. Both Loaded states share
 * the same link list.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyTrendIndicatorType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.utils.percentageFormat
import java.math.BigDecimal

@IgnoreByKover
internal object PreviewData {

    /**
     * Both Loaded states below reference this list, so editing it changes the links shown by both.
     */
    val dummyLinks = listOf(
        VestwellViewModel.ExternalLink(
            url = "https://www.url1.com",
            label = UiText.DynamicString("Manage your beneficiaries")
        ),
        VestwellViewModel.ExternalLink(
            url = "https://www.url2.com",
            label = UiText.DynamicString("Initiate a roll over")
        ),
        VestwellViewModel.ExternalLink(
            url = "https://www.url3.com",
            label = UiText.DynamicString("Create a new loan")
        ),
        VestwellViewModel.ExternalLink(
            url = "https://www.url4.com",
            label = UiText.DynamicString("Explore retirement planning")
        ),
        VestwellViewModel.ExternalLink(
            url = "https://www.url5.com",
            label = UiText.DynamicString("Request a disbursement")
        ),
        VestwellViewModel.ExternalLink(
            url = "https://www.url6.com",
            label = UiText.DynamicString("Access resources"),
        )
    )

    /**
     * The minimal Loaded state uses this overview, so its balance and growth fields set what that
     * state shows. Both trend indicators are Neutral, which matches the zero growth values.
     */
    val dummyOverviewState = VestwellViewModel.OverviewUiState(
        accountBalance = "$0.00",
        accountGainLossIndicatorType = PctyTrendIndicatorType.Neutral,
        accountMonthlyGrowthPercentage = "0",
        accountMonthlyGrowthIndicatorType = PctyTrendIndicatorType.Neutral,
        accountMonthlyGrowthAbsStr = "$0",
        accountMonthlyDate = "12/01/2025",
        accountYtdDate = "01/01/2025"
    )

    /**
     * employerPerPaycheck is null here and set in the full state, so previews built from the two
     * states show the field both with and without a value.
     */
    val dummyContributions = VestwellViewModel.ContributionsUiState(
        currentContributions = "$0.00",
        currentGoal = UiText.DynamicString("5%"),
        employeeContributions = "$0.00",
        employeePerPaycheck = UiText.DynamicString("$200 per paycheck"),
        employerContributions = "$0.00",
        employerPerPaycheck = null,
        ytdContributions = "$0.00",
        ytdAfterRegularPayroll = "$0.00",
        contributionLimit = UiText.DynamicString("Max: $23,500 for 2025"),
        isEnrolled = true,
    )

    /**
     * Properties of an object are initialized top to bottom. dummyLinks, dummyOverviewState and
     * dummyContributions must therefore stay declared above this line, or this constructor would
     * be handed them before they are set. Empty history and investment lists, together with
     * showLaunchCta false, show how the screen renders with no rows and no launch button.
     */
    val dummyMinimalState = VestwellViewModel.UiState.Loaded(
        overview = dummyOverviewState,
        loginText = UiText.DynamicString("Sign into Preview Retirement"),
        contributions = dummyContributions,
        contributionsHistoryListState = emptyList(),
        investmentDistributionListState = emptyList(),
        showLaunchCta = false,
        appLaunchList = dummyLinks
    )

    /**
     * The investment rows build their value by passing a BigDecimal through percentageFormat and
     * appending the percent sign to the result. Any change to that formatter is reflected here.
     * The overview mixes a Positive account indicator with a Negative monthly one, so both
     * indicator styles appear in a single preview.
     */
    val dummyLoadedState = VestwellViewModel.UiState.Loaded(
        overview = VestwellViewModel.OverviewUiState(
            accountBalance = "$37,830.22",
            accountGainLossIndicatorType = PctyTrendIndicatorType.Positive,
            accountMonthlyGrowthPercentage = "13.89",
            accountMonthlyGrowthIndicatorType = PctyTrendIndicatorType.Negative,
            accountMonthlyGrowthAbsStr = "$200.24",
            accountMonthlyDate = "12/01/2025",
            accountYtdDate = "01/01/2025"
        ),
        loginText = UiText.DynamicString("Sign into Preview Retirement"),
        contributions = VestwellViewModel.ContributionsUiState(
            currentContributions = "$12,000.00",
            currentGoal = UiText.DynamicString("8%"),
            employeeContributions = "$2000.00",
            employeePerPaycheck = UiText.DynamicString("$200 per paycheck"),
            employerContributions = "$4,234.24",
            employerPerPaycheck = UiText.DynamicString("$200 per paycheck"),
            ytdContributions = "$2,234.00",
            ytdAfterRegularPayroll = "$19,760.80",
            contributionLimit = UiText.DynamicString("Max: $23,500 for 2025"),
            isEnrolled = true
        ),
        contributionsHistoryListState = listOf(
            VestwellViewModel.CardListItemUiState(
                title = UiText.DynamicString("08/09/2025"),
                primaryValue = UiText.DynamicString("$223.24")
            ),
            VestwellViewModel.CardListItemUiState(
                title = UiText.DynamicString("07/09/2025"),
                primaryValue = UiText.DynamicString("$223.24")
            ),
            VestwellViewModel.CardListItemUiState(
                title = UiText.DynamicString("06/09/2025"),
                primaryValue = UiText.DynamicString("$223.24")
            )
        ),
        investmentDistributionListState = listOf(
            VestwellViewModel.CardListItemUiState(
                title = UiText.DynamicString("Vanguard Information Technology ETF (Exchange-traded fund)"),
                primaryValue = UiText.DynamicString("${percentageFormat(BigDecimal("6.8"))}%")
            ),
            VestwellViewModel.CardListItemUiState(
                title = UiText.DynamicString("Holding"),
                primaryValue = UiText.DynamicString("${percentageFormat(BigDecimal("3.2"))}%")
            ),
            VestwellViewModel.CardListItemUiState(
                title = UiText.DynamicString("Holding"),
                primaryValue = UiText.DynamicString("${percentageFormat(BigDecimal("4.44"))}%")
            )
        ),
        showLaunchCta = true,
        appLaunchList = dummyLinks
    )
}
