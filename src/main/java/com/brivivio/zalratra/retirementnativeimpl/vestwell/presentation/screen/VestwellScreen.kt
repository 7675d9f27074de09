/*
 * Builds the retirement account screen: a root navigation destination that gets a scoped view
 * model, collects its UiState with lifecycle awareness and hands both to VestwellScreenContent,
 * which shows a loading, not-enrolled, error or loaded body. One-shot events from the view model's
 * uiEvent stream are handled in a LaunchedEffect by observeVestwellEvents, which receives the
 * navigator, the snackbar host state, the context and a shared toast holder. User actions go back
 * through VestwellScreenContract callbacks, each remembered per contract so the lambda instance
 * stays stable across recompositions. The loaded body measures one sample list row and uses its
 * height as the minimum row height in the card sections. A true result from the contribution edit
 * destination calls onContributionEditSuccess.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import android.content.Context
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyText
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionBottomContent
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionType
import com.brivivio.zalratra.designsystem.zest.components.PctyHeaderSection
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItemDefaults
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.snackbar.LocalSnackbarHostState
import com.brivivio.zalratra.designsystem.zest.components.snackbar.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarHost
import com.brivivio.zalratra.designsystem.zest.components.utils.Measurer
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.borders.PctyBorder
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.ContributionEditScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlin.jvm.internal.Ref

/**
 * The start destination of the root graph; the result recipient receives the Boolean that
 * ContributionEditScreenDestination sends back when it pops.
 */
@RootNavGraph(start = true)
@Destination
@Composable
fun VestwellScreen(
    navigator: ScreenNavigator,
    contributionEditResultRecipient: ResultRecipient<ContributionEditScreenDestination, Boolean>
) {
    // The same view model is both the UiState source and the VestwellScreenContract passed to the
    // content, so it must implement that interface.
    val vestwellViewModel = scopedKoinViewModel<VestwellViewModel>()
    // Collection pauses while the lifecycle is below STARTED, and uiState keeps the last emitted
    // value, so the screen redraws the latest state on return.
    val uiState by vestwellViewModel.uiState.collectAsStateWithLifecycle()

    // A false result is ignored. The handler is remembered and keyed on the view model, so the
    // same callback instance is registered across recompositions, and a new one is built only if
    // the view model instance changes.
    contributionEditResultRecipient.onNavResultValue(
        remember(vestwellViewModel) {
            { isSuccess: Boolean ->
                if (isSuccess) {
                    vestwellViewModel.onContributionEditSuccess()
                }
            }
        }
    )

    // Context and lifecycle are composition locals and can be read only during composition, not
    // inside the LaunchedEffect coroutine. So they are captured here and passed to the event
    // observer as plain values.
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Holds the toast on screen, so a new notice replaces the one before it.
    val toast = remember { Ref.ObjectRef<Toast?>() }

    // The host state is read inside the provider's content, so the event observer and
    // PctySnackbarHost below get the same instance and snackbars shown by events appear in this
    // host.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current

        // Keyed on the uiEvent object: the observer starts once, restarts only if the view model
        // exposes a different stream, and is cancelled when this composable leaves composition.
        LaunchedEffect(vestwellViewModel.uiEvent) {
            observeVestwellEvents(lifecycle, vestwellViewModel.uiEvent, navigator, snackbarHostState, context, toast)
        }

        // The Box stacks the snackbar host on top of the screen content and pins it to the bottom
        // centre.
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            VestwellScreenContent(uiState, vestwellViewModel)

            PctySnackbarHost(
                snackbarHostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

/**
 * Replaces any toast still on screen with a "not implemented yet" notice.
 */
internal fun vestwellScreenToast(toast: Ref.ObjectRef<Toast?>, context: Context, text: String) {
    // Cancelling first keeps at most one toast from this holder on screen. On the first call
    // element is null, so the safe call skips the cancel.
    toast.element?.cancel()
    // The suffix is appended to the caller's text: for example, "Sign in" is shown as "Sign in not
    // implemented yet". The new toast is stored before show, so the next call can cancel it.
    toast.element = Toast.makeText(context, text + " not implemented yet", Toast.LENGTH_SHORT)
    toast.element?.show()
}

/**
 * This is stateless and driven only by state and contract, so tests can render any UiState
 * directly; it takes the contract interface rather than the view model, so any
 * VestwellScreenContract implementation can drive this content.
 */
@VisibleForTesting
@Composable
internal fun VestwellScreenContent(
    state: VestwellViewModel.UiState,
    contract: VestwellScreenContract,
) {
    // The top bar is the same in each state. Back presses go to contract.onNavigateBack through a
    // reference remembered per contract.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                labelContent = { PctyTopBarTextLabel(stringResource(R.string.vestwell), color = Color.White) },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarBackButton(
                        onClick = remember(contract) { contract::onNavigateBack },
                        tint = Color.White,
                    )
                },
            )
        },
    ) {
        // The branch picks the body from the state's type. Only Loaded passes the state itself on;
        // the other bodies take a single callback from the contract.
        when (state) {
            is VestwellViewModel.UiState.Loading -> ShimmerProvider {
                PctyLoadingContent()
            }

            is VestwellViewModel.UiState.NotEnrolled -> NotEnrolledContent(
                onTriggerPrimaryAction = contract::onEnrollClick,
            )

            is VestwellViewModel.UiState.Error -> ErrorContent(
                onTriggerErrorAction = contract::onRetryClick,
            )

            is VestwellViewModel.UiState.Loaded -> LoadedContent(
                loaded = state,
                contract = contract,
            )
        }
    }
}

@Composable
private fun NotEnrolledContent(
    onTriggerPrimaryAction: () -> Unit,
) {
    // The body explains that the user is not enrolled, above the docked primary button. This
    // scaffold sits inside the one opened by VestwellScreenContent.
    PctyScaffold(
        backgroundColor = colors.background.primary,
        bottomBar = {
            PctyButtonDock {
                // The primary action fills the dock's width and calls the enroll handler passed
                // down from the contract.
                PctyButton(
                    text = stringResource(id = R.string.vestwell_not_enrolled_action),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    onClick = onTriggerPrimaryAction,
                )
            }
        },
    ) {
        // spacedBy with CenterVertically keeps the title and description together as one group
        // centred in the available height, space_lg apart.
        Column(
            modifier = Modifier.fillMaxSize().padding(spacing.space_2xl).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(
                space = spacing.space_lg,
                alignment = Alignment.CenterVertically,
            ),
        ) {
            // LineBreak.Heading is the Compose line-break preset for short heading text, applied
            // on top of the theme's heading style.
            Text(
                text = stringResource(id = R.string.vestwell_not_enrolled_title),
                color = colors.text.primary,
                textAlign = TextAlign.Center,
                style = typography.heading.xSmall.copy(lineBreak = LineBreak.Heading),
            )

            Text(
                text = stringResource(id = R.string.vestwell_not_enrolled_description),
                color = colors.text.primary,
                textAlign = TextAlign.Center,
                style = typography.body.base,
            )
        }
    }
}

@Composable
private fun ErrorContent(onTriggerErrorAction: () -> Unit) {
    // Retry is wired to the contract's onRetryClick. The background is applied through the
    // modifier, so it covers only the area of the error content.
    PctyErrorContent(
        modifier = Modifier
            .background(colors.background.primary),
        title = stringResource(id = R.string.vestwell_error_title),
        message = stringResource(id = R.string.vestwell_error_description),
        onRetryButtonClick = onTriggerErrorAction,
    )
}

/**
 * This two-argument overload is the one VestwellScreenContent calls. It forwards the measured
 * DpSize to the public overload, which reads only size.height: for example, a sample row measured
 * at 72.dp makes every row in the contribution, history and distribution cards at least 72.dp
 * tall. requiredHeightIn sets no maximum, so taller rows still grow.
 */
@Composable
private fun LoadedContent(
    loaded: VestwellViewModel.UiState.Loaded,
    contract: VestwellScreenContract,
) {
    // The size from Measurer sets the heights of the loaded sections: a sample row, measured and
    // never drawn, gives the height of a list row with its trailing value and message.
    Measurer(
        measured = {
            PctyListItem(
                heading = "SAMPLE",
                showBottomBorder = true,
                trailing = {
                    TrailingContent("SAMPLE", UiText.DynamicString("SAMPLE"))
                },
            )
        },
    ) { size ->
        LoadedContent(
            loaded = loaded,
            contract = contract,
            size = size,
        )
    }
}

// Loaded state: read-only notice, overview, contribution and investment sections,
// account history button and the pull-to-refresh indicator. Section heights follow the given size.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LoadedContent(
    loaded: VestwellViewModel.UiState.Loaded,
    contract: VestwellScreenContract,
    size: DpSize,
) {
    // The indicator follows loaded.isRefreshing, so it keeps spinning until the view model emits a
    // Loaded state with isRefreshing false. onRefresh is remembered per contract so the pull state
    // gets a stable callback.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = loaded.isRefreshing,
        onRefresh = remember(contract) { contract::onRefresh },
    )

    // pullRefresh sits on the Box around the scrolling Column, so a pull past the top of the
    // scroll content is routed to the refresh state.
    Box(
        modifier = Modifier
            .pullRefresh(pullRefreshState),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The read-only notice appears only when the user cannot edit. It scrolls with the
            // content because it sits inside the scrolling Column.
            if (!loaded.canEdit) {
                PctyBanner(
                    heading = stringResource(R.string.vestwell_read_only_banner_title),
                    description = stringResource(R.string.vestwell_read_only_banner_description),
                    role = PctyBannerRole.Info,
                    priority = PctyBannerPriority.High,
                )
            }

            OverviewSection(loaded.overview)

            // The sections below share one primary background and are space_2xl apart, inside
            // space_2xl padding.
            Column(
                modifier = Modifier
                    .background(colors.background.primary)
                    .padding(spacing.space_2xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_2xl),
                horizontalAlignment = Alignment.Start,
            ) {
                // signInButtonText is a UiText, resolved to a string during composition with
                // asString().
                PctyButton(
                    text = loaded.signInButtonText.asString(),
                    type = PctyButtonType.Common.Default,
                    modifier = Modifier.shimmerable(PctyShimmerShape.Pill),
                    width = PctyButtonWidth.Fill,
                    onClick = remember(contract) { contract::onSignInClick },
                )

                // The measured row height is the minimum row height for contribution rows. The
                // edit callback is remembered per contract.
                ContributionOverviewSection(
                    loaded.contributions,
                    size.height,
                    remember(contract) { contract::onEditContributionsClick },
                )

                ContributionHistorySection(
                    loaded.contributionHistory,
                    size.height,
                    remember(contract) { contract::onContributionHistoryViewAllClick },
                )

                InvestmentDistributionSection(
                    loaded.investmentDistribution,
                    size.height,
                    remember(contract) { contract::onInvestmentDistributionViewAllClick },
                )

                // The account history button is shown only when accountHistoryAvailable is true;
                // the other sections are always composed.
                if (loaded.accountHistoryAvailable) {
                    PctyButton(
                        text = stringResource(R.string.vestwell_account_history_view_all_action),
                        type = PctyButtonType.Common.Default,
                        modifier = Modifier.shimmerable(PctyShimmerShape.Pill),
                        width = PctyButtonWidth.Fill,
                        onClick = remember(contract) { contract::onAccountHistoryViewAllClick },
                    )
                }

                // onExternalLinkClick is passed as a reference taking an ExternalLink, so each
                // link row can report which link was tapped.
                ManageAccountSection(
                    loaded.links,
                    remember(contract) { contract::onExternalLinkClick },
                )
            }
        }

        // The indicator is declared after the Column, so it is drawn on top of the content,
        // centred at the top of the Box.
        PullRefreshIndicator(
            refreshing = loaded.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

@Composable
@Suppress("CyclomaticComplexMethod", "LongMethod")
private fun OverviewSection(
    state: VestwellViewModel.OverviewUiState,
) {
    // The title formats asOfDate into the total balance string resource, and total is shown as the
    // heading text as given. The two metric rows go in the header's bottom content.
    PctyHeaderSection(
        type = HeaderSectionType.Custom(
            backgroundColor = colors.background.secondary,
            textColor = colors.text.secondary,
            contentBackgroundColor = colors.background.primary,
        ),
        title = stringResource(
            R.string.vestwell_overview_total_balance_as_of,
            state.asOfDate,
        ),
        heading = state.total,
        topPadding = spacing.space_xl,
        bottomContent = HeaderSectionBottomContent(
            isDense = false,
            content = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Both rows use ytdDate for their "since" description. The rate value is
                    // passed through a percentage format resource, while the gain/loss value below
                    // is shown as given. rateTrend and gainLossTrend pick each indicator's type.
                    PctyListItemContent(
                        heading = stringResource(R.string.vestwell_overview_rate_of_return_label),
                        description = stringResource(R.string.vestwell_overview_since, state.ytdDate),
                        trailingContent = PctyListItemTrailingContent.TrendIndicator(
                            text = stringResource(R.string.vestwell_overview_percentage, state.rateValue),
                            type = state.rateTrend,
                            verticalAlignment =
                                PctyListItemTrailingContent.TrendIndicator.VerticalAlignment.Top,
                        ),
                    )
                    // A cell divider separates the rate-of-return row from the gain/loss row.
                    PctyDivider(
                        type = PctyDividerType.Cell(),
                    )
                    PctyListItemContent(
                        heading = stringResource(R.string.vestwell_overview_gain_loss_label),
                        description = stringResource(R.string.vestwell_overview_since, state.ytdDate),
                        trailingContent = PctyListItemTrailingContent.TrendIndicator(
                            text = state.gainLossValue,
                            type = state.gainLossTrend,
                            verticalAlignment =
                                PctyListItemTrailingContent.TrendIndicator.VerticalAlignment.Top,
                        ),
                    )
                }
            },
        ),
    )
}

@Composable
@Suppress("LongMethod")
private fun ContributionOverviewSection(
    state: VestwellViewModel.ContributionsUiState,
    minHeight: Dp,
    onClick: () -> Unit,
) {
    // No detail or showDetail is passed, so showDetail stays false: the subtitle message always
    // shows, and the rows and edit button always render instead of an empty-state text.
    CardContent(
        title = stringResource(R.string.vestwell_contributions_section_title),
        emptyMessage = stringResource(R.string.vestwell_contributions_section_subtitle),
        detailed = {
            state.preTaxElection?.also {
                // Each election row is added only when that election is non-null; also here is
                // used only as a null check, and its argument is not read.
                PctyListItem(
                    modifier = Modifier.requiredHeightIn(min = minHeight),
                    heading = stringResource(R.string.vestwell_contributions_section_pre_tax_label),
                    trailing = { ContributionOverviewPreTaxTrailing(state) },
                )
            }

            state.rothElection?.also {
                PctyListItem(
                    modifier = Modifier.requiredHeightIn(min = minHeight),
                    heading = stringResource(R.string.vestwell_contributions_section_roth_label),
                    trailing = { ContributionOverviewRothTrailing(state) },
                )
            }

            state.afterTaxElection?.also {
                PctyListItem(
                    modifier = Modifier.requiredHeightIn(min = minHeight),
                    heading = stringResource(R.string.vestwell_contributions_section_after_tax_label),
                    trailing = { ContributionOverviewAfterTaxTrailing(state) },
                )
            }

            state.employerYtd?.also {
                // The employer row depends on employerYtd being non-null, so the orEmpty call in
                // ContributionOverviewEmployerTrailing only satisfies the nullable type for this
                // row.
                PctyListItem(
                    modifier = Modifier.requiredHeightIn(min = minHeight),
                    heading = stringResource(R.string.vestwell_contributions_section_employer_label),
                    trailing = { ContributionOverviewEmployerTrailing(state) },
                )
            }

            PctyListItem(
                modifier = Modifier.requiredHeightIn(min = minHeight),
                heading = stringResource(R.string.vestwell_contributions_section_total_label),
                paragraph = state.totalMax.asString(),
                trailing = { ContributionOverviewTotalTrailing(state) },
            )
        },
        description = {
            ContributionOverviewEditButton(state, onClick)
        }
    )
}

// Trailing content of the contribution overview rows: year-to-date amount with the election below it.
@Composable
internal fun RowScope.ContributionOverviewPreTaxTrailing(
    state: VestwellViewModel.ContributionsUiState,
) {
    // The election goes in as the optional message, so when it is null the line below the
    // year-to-date value is hidden.
    TrailingContent(state.preTaxYtd, state.preTaxElection)
}

@Composable
internal fun RowScope.ContributionOverviewRothTrailing(
    state: VestwellViewModel.ContributionsUiState,
) {
    TrailingContent(state.rothYtd, state.rothElection)
}

@Composable
internal fun RowScope.ContributionOverviewAfterTaxTrailing(
    state: VestwellViewModel.ContributionsUiState,
) {
    TrailingContent(state.afterTaxYtd, state.afterTaxElection)
}

@Composable
internal fun RowScope.ContributionOverviewEmployerTrailing(
    state: VestwellViewModel.ContributionsUiState,
) {
    // Employer rows show only the year-to-date value, with no message line.
    TrailingContent(state.employerYtd.orEmpty())
}

@Composable
internal fun RowScope.ContributionOverviewTotalTrailing(
    state: VestwellViewModel.ContributionsUiState,
) {
    // The total row shows totalYtd with no message. Its maximum is shown as the row paragraph in
    // ContributionOverviewSection.
    TrailingContent(state.totalYtd)
}

@Composable
internal fun ColumnScope.ContributionOverviewEditButton(
    state: VestwellViewModel.ContributionsUiState,
    onTap: () -> Unit,
) {
    // When isEditVisible is false, nothing is added to the card's description slot.
    if (state.isEditVisible) {
        PctyButton(
            text = stringResource(R.string.vestwell_contributions_edit_action),
            type = PctyButtonType.Common.Primary,
            onClick = onTap,
            modifier = Modifier.shimmerable(PctyShimmerShape.Pill),
        )
    }
}

/**
 * listItemHeight is the measured sample-row height from LoadedContent, used as each row's minimum
 * height.
 */
@Composable
private fun ContributionHistorySection(
    items: List<VestwellViewModel.CardListItemUiState>,
    listItemHeight: Dp,
    onViewAllClick: () -> Unit,
) {
    // The arguments are positional: title, rows, then button. No emptyMessage is passed, so this
    // card has no subtitle. With an empty list, showDetail is true and the empty text replaces
    // both the rows and the view-all button.
    CardContent(
        stringResource(R.string.vestwell_contribution_history_section_title),
        {
            // Only the last row lacks a bottom border: with three items, indices 0 and 1 get one
            // and index 2 does not. With an empty list nothing is added here.
            items.forEachIndexed { index, item ->
                PctyListItem(
                    heading = item.title.asString(),
                    modifier = Modifier.requiredHeightIn(min = listItemHeight),
                    showBottomBorder = index < items.lastIndex,
                    style = typography.body.base,
                    trailing = {
                        TrailingContent(item.value.asString())
                    },
                )
            }
        },
        {
            PctyButton(
                text = stringResource(R.string.vestwell_contribution_history_view_all_action),
                type = PctyButtonType.Common.Default,
                onClick = onViewAllClick,
                modifier = Modifier.shimmerable(PctyShimmerShape.Pill),
            )
        },
        detail = stringResource(R.string.vestwell_contribution_history_section_empty),
        showDetail = items.isEmpty(),
    )
}

@Composable
private fun InvestmentDistributionSection(
    items: List<VestwellViewModel.CardListItemUiState>,
    listItemHeight: Dp,
    onViewAllClick: () -> Unit,
) {
    // The positional arguments after the two slots are emptyMessage (the subtitle), detail (the
    // empty text) and showDetail. So when the list is empty, CardContent hides the subtitle and
    // shows only the empty text.
    CardContent(
        stringResource(R.string.vestwell_investment_distribution_section_title),
        {
            items.forEachIndexed { index, item ->
                PctyListItem(
                    heading = item.title.asString(),
                    modifier = Modifier.requiredHeightIn(min = listItemHeight),
                    showBottomBorder = index < items.lastIndex,
                    style = typography.body.base,
                    trailing = {
                        InvestmentDistributionTrailingContent(item)
                    },
                )
            }
        },
        {
            // The view-all button is the description slot, so it disappears together with the rows
            // when the empty text is shown.
            InvestmentDistributionViewAllButton(onViewAllClick)
        },
        stringResource(R.string.vestwell_investment_distribution_section_subtitle),
        stringResource(R.string.vestwell_investment_distribution_section_empty),
        items.isEmpty(),
    )
}

@Composable
private fun RowScope.InvestmentDistributionTrailingContent(
    portfolioAllocationCard: VestwellViewModel.CardListItemUiState
) {
    // Distribution rows show only the item's value, with no message line.
    TrailingContent(
        portfolioAllocationCard.value.asString()
    )
}

@Composable
private fun ColumnScope.InvestmentDistributionViewAllButton(onActionButtonClick: () -> Unit) {
    PctyButton(
        text = stringResource(R.string.vestwell_investment_distribution_view_all_action),
        onClick = onActionButtonClick,
        modifier = Modifier.shimmerable(PctyShimmerShape.Pill),
        type = PctyButtonType.Common.Default
    )
}

@Composable
private fun ManageAccountSection(
    externalLinks: List<VestwellViewModel.ExternalLink>,
    onManageAccountLinkClick: (VestwellViewModel.ExternalLink) -> Unit
) {
    // The title and subtitle sit above a borderless card, with no elevation, that holds the link
    // rows.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.vestwell_manage_account_section_title),
            modifier = Modifier.shimmerable(),
            style = typography.heading.xxSmall,
            color = colors.text.primary
        )

        Text(
            text = stringResource(id = R.string.vestwell_manage_account_section_subtitle),
            style = typography.body.base,
            modifier = Modifier
                .padding(top = spacing.space_xs)
                .shimmerable(),
            color = colors.text.secondary
        )

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing.space_2xl),
            shape = RoundedCornerShape(PctyBorder.Radius.lg),
            contentColor = colors.text.primary,
            border = null,
            elevation = 0.dp
        ) {
            Column {
                // Each row gets the full list and its index, so it can choose its placement and
                // decide whether it needs a divider.
                externalLinks.forEachIndexed { index, link ->
                    ManageAccountSectionLinkContent(
                        onManageAccountLinkClick = onManageAccountLinkClick,
                        manageAccountLinkList = externalLinks,
                        index = index,
                        link = link
                    )
                }
            }
        }
    }
}

@Composable
private fun ManageAccountSectionLinkContent(
    onManageAccountLinkClick: (VestwellViewModel.ExternalLink) -> Unit,
    manageAccountLinkList: List<VestwellViewModel.ExternalLink>,
    index: Int,
    link: VestwellViewModel.ExternalLink
) {
    // The click lambda is keyed on both the callback and the link, so it is rebuilt only when one
    // of them changes, and each row reports its own link.
    val manageAccountLinkClick = remember(onManageAccountLinkClick, link) {
        { onManageAccountLinkClick(link) }
    }

    // Placement is computed from the row's index and the list size, with a chevron at the end of
    // each row.
    PctyContainedListItem(
        title = link.label.asString(),
        modifier = Modifier.clickable(onClick = manageAccountLinkClick),
        trailingContent = PctyListItemTrailingContent.Chevron,
        backgroundColor = colors.background.secondary,
        placement = PctyContainedListItemDefaults.placementFromPosition(
            index = index,
            listSize = manageAccountLinkList.size
        )
    )

    // Dividers go only between rows: with three links, rows 0 and 1 are followed by a divider and
    // row 2 is not. An empty list adds no rows and no dividers.
    val lastIndex = index == manageAccountLinkList.lastIndex

    if (lastIndex.not()) {
        PctyDivider(PctyDividerType.Cell())
    }
}

// Bordered card with a title and an optional message; when showDetail is set,
// the detail text replaces the two content slots.
@Composable
private fun CardContent(
    title: String,
    detailed: @Composable ColumnScope.() -> Unit,
    description: @Composable ColumnScope.() -> Unit,
    emptyMessage: String? = null,
    detail: String? = null,
    showDetail: Boolean = false
) {
    // The border uses the theme's default weight and the primary border colour, with no elevation.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(PctyBorder.Radius.lg),
        backgroundColor = colors.background.primary,
        contentColor = colors.text.primary,
        border = BorderStroke(borders.weight.default, colors.border.primary),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacing.space_2xl),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs)
            ) {
                Text(
                    modifier = Modifier.shimmerable(),
                    text = title,
                    style = typography.heading.xxSmall,
                    color = colors.text.primary
                )
                // The message is passed as null whenever showDetail is true, so the subtitle
                // animates out while the detail text is shown. A null emptyMessage keeps it hidden
                // in every case.
                PctyAnimatedNullableVisibility(if (!showDetail) emptyMessage else null) { message ->
                    Text(
                        modifier = Modifier.shimmerable(),
                        text = message,
                        style = typography.body.base,
                        color = colors.text.primary
                    )
                }
            }

            // The target is the detail text only when showDetail is true and detail is non-null.
            // Otherwise it is null and the two slots are shown, so showDetail with a null detail
            // still shows the slots. A change between the two animates.
            AnimatedContent(
                targetState = if (showDetail) detail else null
            ) { targetState ->
                if (targetState != null) {
                    Text(
                        modifier = Modifier
                            .padding(top = spacing.space_2xl)
                            .shimmerable(),
                        text = targetState,
                        style = typography.body.base,
                        color = colors.text.primary
                    )
                } else {
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(spacing.space_xs)
                    ) {
                        // The rows come first and the action slot below them, spaced space_xs
                        // apart.
                        detailed()
                        description()
                    }
                }
            }
        }
    }
}

// Right-aligned value of a card row, with an optional message animated in below it.
@Composable
private fun TrailingContent(percentage: String, error: UiText? = null) {
    Column(
        verticalArrangement = Arrangement.spacedBy(
            space = spacing.space_xxs,
            alignment = Alignment.CenterVertically,
        ),
        horizontalAlignment = Alignment.End,
    ) {
        // The parameter is named percentage, but callers pass any value string here, such as
        // amounts and year-to-date totals.
        Text(
            modifier = Modifier.shimmerable(),
            text = percentage,
            style = typography.label.base,
            color = colors.text.primary,
        )
        // The optional UiText is resolved only while it is visible. A change to or from null
        // animates the line in or out.
        PctyAnimatedNullableVisibility(error) { errorText ->
            Text(text = errorText.asString())
        }
    }
}
