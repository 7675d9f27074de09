/*
 * Builds the payroll detail screen: the entry composable resolves PayrollDetailViewModel through
 * Koin, collects its uiState for display and its uiEvent flow for navigation, and passes both,
 * along with the view model's click handlers, to PayrollDetailScreenContent. The loaded layout is
 * a pull-to-refresh scroll with a dark date header followed by batches, cash requirements and
 * gross earnings cards. All three cards go through ItemCard, so they share width, side inset and
 * shape. The loading layout reuses Header and ItemCard but fills the cards with shimmer skeletons
 * shaped like the loaded rows. A true result from the batches screen triggers the same refresh as
 * a pull gesture, and the private navigate extension at the end of the file turns each UiEvent
 * into a destination.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended1
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended2
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended3
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCountBadge
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyShapes
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTopBarLabelText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payroll.presentation.PayrollTestIds
import com.brivivio.zalratra.payrollimpl.presentation.components.RowWithChevron
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBar
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBarSkeletonLoading
import com.brivivio.zalratra.payrollimpl.presentation.components.ValueLabelItem
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollBatchesScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollSubmitScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollCashRequirementsScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollDetailUi
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun PayrollDetailScreen(
    navigator: ScreenNavigator,
    resultRecipient: ResultRecipient<PayrollBatchesScreenDestination, Boolean>
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (PayrollDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with the given message if no ViewModelStoreOwner is provided, because
    // resolveViewModel needs its store and default extras to keep the view model across
    // recompositions and configuration changes.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Passes no key, no qualifier and no parameters, so Koin creates or reuses the view model
    // under the store's default key for this class, drawing its dependencies from the scope chosen
    // above.
    val model = resolveViewModel(
        PayrollDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )
    // The state flow is collected only while the lifecycle is at least STARTED, so a backgrounded
    // screen does not recompose on new states.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Keyed on model so the same lambda instance is kept across recompositions and rebuilt only if
    // the view model changes. A true result from the batches screen runs the pull-to-refresh path;
    // false does nothing.
    val onPullToRefreshResult = remember(model) {
        { refresh: Boolean ->
            if (refresh) {
                model.onPullToRefresh()
            }
        }
    }

    // Hands the callback above to the batches screen's result recipient, so a Boolean sent back
    // from PayrollBatchesScreenDestination arrives there.
    resultRecipient.onNavResultValue(onPullToRefreshResult)

    // Collected events pass through the private ScreenNavigator.navigate overload for UiEvent at
    // the end of this file, which picks the destination for each event type.
    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are only collected while the screen is at least started
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collection when the screen drops below STARTED and
        // restarts it on return, so no navigation is issued while the screen is stopped. The
        // effect restarts only if the uiEvent flow instance changes.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                navigator.navigate(it)
            }
        }
    }

    // Forwards the current state and one callback per user action. Refresh by pull and by button
    // are separate view model entry points, and back navigation goes straight to the navigator
    // instead of through the view model.
    PayrollDetailScreenContent(
        uiState = uiState,
        onBackButtonClick = navigator::navigateUp,
        onPullToRefresh = model::onPullToRefresh,
        onRefreshButtonClick = model::onRefreshButtonClick,
        onContinueToSubmitClick = model::onContinueToSubmitClick,
        onGrossEarningsCardClick = model::onGrossEarningsCardClick,
        onCashRequirementsCardClick = model::onCashRequirementsCardClick,
        onBatchesCardClick = model::onBatchesCardClick,
        onNavigateRequest = navigator::navigate
    )
}

// Scrollable payroll detail content with pull-to-refresh: header followed by the summary cards.
@Composable
internal fun LoadedContent(
    refreshing: Boolean,
    ui: PayrollDetailUi,
    onRefresh: () -> Unit,
    onCashRequirementsClick: () -> Unit,
    onBatchesClick: () -> Unit,
    onGrossEarningsClick: () -> Unit
) {
    // The refreshing flag drives the indicator, and onRefresh is invoked once the user releases a
    // pull past the threshold.
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)

    // pullRefresh sits outside verticalScroll so the scroll's leftover nested-scroll deltas reach
    // the pull-refresh handler when the content is already at the top.
    Box(
        modifier = Modifier
            .pullRefresh(pullRefreshState)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        // Order on screen: header, batches, cash requirements, then gross earnings, separated by
        // space_xl gaps and ending with space_xl of bottom padding.
        Column(
            modifier = Modifier.padding(bottom = spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start
        ) {
            // Maps the UI model onto Header's slots: day becomes the big value, month its label,
            // title the optional line, and date the bottom line.
            Header(
                value = ui.day,
                label = ui.month,
                estimatedThatDate = ui.title,
                otherProps = ui.date
            )

            BatchesCard(
                ui = ui,
                onClick = onBatchesClick
            )

            CashRequirementsCard(
                money = ui.cashRequirementsAmount,
                onClick = onCashRequirementsClick
            )

            GrossEarningsCard(
                ui = ui,
                onClick = onGrossEarningsClick
            )
        }

        // Placed after the Column inside the Box, so it is drawn on top of the cards at the top
        // center.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Clickable card that shows the batch approval status with a pending or complete tag.
 */
@Composable
private fun BatchesCard(ui: PayrollDetailUi, onClick: () -> Unit) {
    // The test tag lets UI tests find the batches card through PayrollTestIds.
    ItemCard(
        onClick = onClick,
        modifier = Modifier.testTag(PayrollTestIds.payrollDetailBatches)
    ) {
        Column(
            modifier = Modifier.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start
        ) {
            RowWithChevron { modifier ->
                // The modifier from RowWithChevron (its row's weight) goes on this Column, a child
                // of that row; on the inner Row it would weigh the Column's unbounded height.
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This Row exists to provide the RowScope that batchesRowContent needs for its
                    // weight modifier.
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weight 1f makes the content take all the row's width, so the tag inside
                        // it can sit at the trailing end.
                        batchesRowContent(
                            ui = ui,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the batches value/label pair and a status tag. The tag is chosen by the elvis below: the
 * let branch returns the Unit from PctyTag, which is never null, so the complete tag is shown only
 * when unapprovedBatchesCount is null. For example, a count of 2 selects the plural form for 2 and
 * also formats 2 into it, since count is passed both as quantity and as argument.
 */
@Composable
private fun RowScope.batchesRowContent(
    ui: PayrollDetailUi,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Positional arguments here are value, label, modifier and label style. The label is the
        // approval status formatted from approvedBatches and totalBatches, for example 3 and 5.
        // Its weight pushes the tag to the end.
        ValueLabelItem(
            stringResource(R.string.payroll_detail_batches),
            stringResource(
                R.string.payroll_detail_approval_status,
                ui.approvedBatches,
                ui.totalBatches
            ),
            Modifier.weight(1f),
            legacyTopBarLabelText
        )

        // No pending count means every batch has been approved
        ui.unapprovedBatchesCount?.let { count ->
            PctyTag(
                title = pluralStringResource(
                    R.plurals.payroll_detail_left_approvals,
                    count,
                    count
                ),
                type = PctyTagType.PendingLight
            )
        } ?: PctyTag(
            title = stringResource(R.string.payroll_detail_batch_approval_complete),
            type = PctyTagType.SuccessLight
        )
    }
}

/**
 * Lays out the gross earnings header, a segment bar built from ui.amountSegmentBars, then the
 * hours row and three amount rows: net earnings, deductions and taxes, each with its own
 * categorical color.
 */
@Composable
private fun GrossEarningsCard(
    ui: PayrollDetailUi,
    onClick: () -> Unit
) {
    ItemCard(
        onClick = onClick,
        modifier = Modifier.testTag(PayrollTestIds.payrollDetailEarnings)
    ) {
        Column(
            modifier = Modifier
                .padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start
        ) {
            GrossEarningsHeader(
                ui = ui
            )

            SegmentBar(
                bars = ui.amountSegmentBars
            )

            // This column has no spacing of its own; each row adds space_md padding around itself
            // instead.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HoursRow(
                    hours = ui.hours
                )

                AmountRow(
                    amount = ui.netEarnings,
                    color = legacyCategoricalExtended1,
                    label = stringResource(R.string.payroll_detail_net_earnings)
                )

                AmountRow(
                    amount = ui.deductions,
                    color = legacyCategoricalExtended2,
                    label = stringResource(R.string.payroll_detail_deductions)
                )

                AmountRow(
                    amount = ui.taxes,
                    color = legacyCategoricalExtended3,
                    label = stringResource(R.string.payroll_detail_taxes)
                )
            }
        }
    }
}

/**
 * The chevron row's modifier is given to ValueLabelItem, so the value and label take the row's
 * remaining width beside the chevron. The total is formatted with formatByLocale like every other
 * amount on the screen.
 */
@Composable
private fun GrossEarningsHeader(ui: PayrollDetailUi) {
    RowWithChevron { modifier ->
        ValueLabelItem(
            value = ui.grossEarnings.formatByLocale(),
            label = stringResource(R.string.payroll_detail_gross_earnings),
            modifier = modifier,
            labelTextStyle = legacyTopBarLabelText,
        )
    }
}

/**
 * hours arrives already as text and is only inserted into the payroll_hours_unit format. The
 * weighted label pushes the value to the end of the row.
 */
@Composable
private fun HoursRow(hours: String) {
    Row(
        modifier = Modifier.padding(spacing.space_md),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.payroll_detail_hours),
            modifier = Modifier.weight(1f),
            color = legacyTextLight,
            style = legacyBody2Regular,
        )
        Text(
            text = stringResource(R.string.payroll_hours_unit, hours),
            color = legacyTextDark,
            style = legacyBody2Regular,
        )
    }
}

@Composable
private fun AmountRow(
    amount: Money,
    color: Color,
    label: String,
) {
    // height(IntrinsicSize.Min) fixes the row at its children's intrinsic height. Without it,
    // fillMaxHeight on the color bar would meet the unbounded height of the scrolling screen and
    // the bar would not take the text's height. The bar's vertical padding comes before the clip,
    // so the 4dp bar is inset by space_xxs and then rounded with 50 percent corners into a pill.
    Row(
        modifier = Modifier
            .padding(spacing.space_md)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Rounded color bar marking the amount's category
        Box(
            modifier = Modifier
                .width(4.dp)
                .fillMaxHeight()
                .padding(
                    vertical = spacing.space_xxs,
                )
                .clip(RoundedCornerShape(50))
                .background(color = color),
        )
        // The weighted label takes the free space, pushing the formatted amount to the trailing
        // edge.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = legacyTextLight,
            style = legacyBody2Regular,
        )
        Text(
            text = amount.formatByLocale(),
            color = legacyTextDark,
            style = legacyBody2Regular,
        )
    }
}

/**
 * Shows a single centered sentence with the formatted cash requirements amount in bold between the
 * start and end strings. Unlike the other cards, it has no chevron row.
 */
@Composable
private fun CashRequirementsCard(
    money: Money,
    onClick: () -> Unit,
) {
    ItemCard(
        onClick = onClick,
        modifier = Modifier.testTag(PayrollTestIds.payrollDetailCashRequirements),
    ) {
        // The amount is formatted once, before the builder, so that only the appended span uses
        // it.
        val formatted = money.formatByLocale()
        Box(
            modifier = Modifier.padding(horizontal = spacing.space_sm, vertical = spacing.space_md),
            contentAlignment = Alignment.Center,
        ) {
            // buildAnnotatedString runs inline during composition, which is why stringResource can
            // be called inside the builder. fillMaxWidth together with TextAlign.Center keeps
            // wrapped lines centered in the card.
            Text(
                text = buildAnnotatedString {
                    append(stringResource(R.string.payroll_detail_cash_requirements_start))
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(formatted) }
                    append(stringResource(R.string.payroll_detail_cash_requirements_end))
                },
                modifier = Modifier.fillMaxWidth(),
                color = legacyTextLight,
                style = legacyBody2Regular,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun cashRequirementsCardContent(cashRequirements: Money) {
    RowWithChevron(modifier = Modifier.padding(spacing.space_xl)) {
        Column(it) {
            Text(
                text = cashRequirements.formatByLocale(),
                style = legacyTopBarLabelText,
            )
            Text(
                text = stringResource(id = R.string.payroll_detail_cash_requirements),
                color = legacyTextLight,
                style = legacyBody2Regular,
            )
        }
    }
}

/**
 * The clickable Card overload is an experimental Material API, hence the opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ItemCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The caller's modifier comes first, then fillMaxWidth and horizontal padding. Card adds its
    // own shape and background after this modifier chain, so the visible card is inset by space_xl
    // on both sides while its slot spans the full width.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_xl),
        shape = MaterialTheme.shapes.medium,
        content = content,
    )
}

/**
 * Expression body; it returns whatever Column returns. The date card is always shown, the line for
 * estimatedThatDate appears only when it is non-null, and otherProps is always the last line, all
 * on a full-width graphite background.
 */
@Composable
private fun Header(value: String, label: String, estimatedThatDate: String?, otherProps: String) =
    Column(
        modifier = Modifier
            .background(color = legacyGraphite1300)
            .fillMaxWidth()
            .padding(horizontal = spacing.space_xl)
            .padding(bottom = spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
        horizontalAlignment = Alignment.Start,
    ) {
        // Note the swap: DateCard passes value as title and label as subtitle to DateCardContent.
        // With the loading preview's day "15" and month "JAN", the card shows "15" above "JAN".
        DateCard(label = label, value = value)

        estimatedThatDate?.let {
            Text(
                text = estimatedThatDate,
                color = legacyTextWhite,
                style = legacyTopBarLabelText,
            )
        }

        Text(
            text = otherProps,
            color = legacyTextWhite,
            style = legacyBody2Regular,
        )
    }

/**
 * Green card with zero elevation, so it sits flat on the header's dark background.
 */
@Composable
private fun DateCard(label: String, value: String, modifier: Modifier = Modifier) {
    Card(
        shape = LegacyShapes.medium,
        backgroundColor = legacyGreen300,
        modifier = modifier,
        elevation = 0.dp,
    ) { DateCardContent(value, label) }
}

// Content of the date card: the day on top, the month below it.
@Composable
internal fun DateCardContent(title: String, subtitle: String) {
    // sizeIn comes before padding, so the 48dp minimum includes the padding. A single-digit day
    // still gives a box at least 48dp square.
    Column(
        modifier =
            Modifier
                .sizeIn(minWidth = 48.dp, minHeight = 48.dp)
                .padding(horizontal = spacing.space_lg, vertical = spacing.space_md),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            style = legacyCountBadge,
            color = legacyGreen1300,
        )
        Text(
            text = subtitle,
            style = legacySubtitle1ListItem,
            color = legacyGreen1300,
        )
    }
}

/**
 * A row with a red exclamation icon and the batches-not-approved text, padded on the top and sides
 * but not the bottom.
 */
@Composable
internal fun SubmitNotAvailableMessage() {
    Row(
        modifier =
            Modifier.padding(
                start = spacing.space_xl,
                end = spacing.space_xl,
                top = spacing.space_xl,
            ),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PctyIcon(
            icon = PctyButtonIcon.Zest(ZestIcon.ExclamationCircle),
            size = PctyIconSize.Md,
            color = legacyErrorMediumRed,
        )
        Text(
            text = stringResource(R.string.payroll_detail_batches_not_approved_error),
            style = legacyCaptionListItem,
        )
    }
}

/**
 * Mirrors the loaded layout without scrolling or pull-to-refresh. The Header is filled from the
 * Loading state, with name in the estimatedThatDate slot, so the date area is real while the cards
 * are skeletons.
 */
@Composable
internal fun LoadingContent(loading: PayrollDetailViewModel.UiState.Loading) {
    Column(
        modifier = Modifier.padding(bottom = spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
    ) {
        Header(loading.day, loading.month, loading.name, loading.date)
        // The three cards hold skeletons and have no-op clicks, so while loading they fill the
        // layout but tapping them does nothing.
        ItemCard(
            onClick = {},
            content = {
                CardHeaderSkeleton(modifier = Modifier.padding(spacing.space_xl))
            },
        )
        ItemCard(
            onClick = {},
            content = {
                CardHeaderSkeleton(modifier = Modifier.padding(spacing.space_xl))
            },
        )
        ItemCard(
            onClick = {},
            content = {
                Column(
                    modifier = Modifier.padding(spacing.space_xl),
                    verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This matches the loaded gross earnings card: a header, a segment bar, one
                    // row without a color bar for hours, then three rows with color bars for net
                    // earnings, deductions and taxes.
                    CardHeaderSkeleton()
                    SegmentBarSkeletonLoading()
                    AmountRowSkeleton(hasColorIndicator = false)
                    repeat(3) {
                        AmountRowSkeleton(hasColorIndicator = true)
                    }
                }
            },
        )
    }
}

// Placeholder shown instead of a card header while the payroll detail is loading.
@Composable
internal fun CardHeaderSkeleton(modifier: Modifier = Modifier) {
    // A 160 by 16 dp shimmer stands in for the value and label next to the chevron.
    RowWithChevron(modifier) {
        PctyShimmerBox(borders.radius.sm, Modifier.size(160.dp, 16.dp), legacyGraphite400)
    }
}

// Placeholder shown instead of an amount row while loading; the small box stands in for the color indicator.
@Composable
internal fun AmountRowSkeleton(hasColorIndicator: Boolean) {
    // When a color indicator is shown, the label shimmer is narrower (120 dp instead of 132 dp) to
    // leave room for the 4 dp indicator. The weighted Spacer pushes the value shimmer to the
    // trailing edge, like the weighted label in AmountRow.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md)
    ) {
        if (hasColorIndicator) {
            PctyShimmerBox(100, Modifier.size(4.dp, 12.dp), legacyGraphite400)
        }
        PctyShimmerBox(
            borders.radius.sm,
            Modifier.size(if (hasColorIndicator) 120.dp else 132.dp, 12.dp),
            legacyGraphite400
        )
        Spacer(Modifier.weight(1f))
        PctyShimmerBox(borders.radius.sm, Modifier.size(120.dp, 12.dp), legacyGraphite400)
    }
}

/**
 * The eight no-op lambdas fill the eight callback parameters in the order used by
 * PayrollDetailScreen: back, pull-to-refresh, refresh button, submit, gross earnings, cash
 * requirements, batches and navigate request.
 */
@Preview
@Composable
private fun PayrollDetailScreenLoadedPreview() {
    LegacyBrivivioTheme {
        PayrollDetailScreenContent(
            PayrollDetailViewModel.UiState.Loaded(isRefreshing = false, payrollDetailUi = PayrollDetailUi.preview),
            {}, {}, {}, {}, {}, {}, {}, {}
        )
    }
}

/**
 * The sample values show how the header is filled while loading: "15" and "JAN" go to the date
 * card, name becomes the optional line, and date the bottom line.
 */
@Preview
@Composable
private fun PayrollDetailScreenLoadingPreview() {
    LegacyBrivivioTheme {
        PayrollDetailScreenContent(
            PayrollDetailViewModel.UiState.Loading(
                day = "15",
                month = "JAN",
                name = "Regular Schedule",
                date = "Fri, Jan 15",
            ),
            {}, {}, {}, {}, {}, {}, {}, {}
        )
    }
}

/**
 * Error is a data-less state, so this preview needs no sample model.
 */
@Preview
@Composable
private fun PayrollDetailScreenErrorPreview() {
    LegacyBrivivioTheme {
        PayrollDetailScreenContent(
            PayrollDetailViewModel.UiState.Error,
            {}, {}, {}, {}, {}, {}, {}, {}
        )
    }
}

/**
 * Opens the screen each event asks for.
 */
private fun ScreenNavigator.navigate(event: PayrollDetailViewModel.UiEvent) = navigate(
    when (event) {
        is PayrollDetailViewModel.UiEvent.NavigateToSubmit -> PayrollSubmitScreenDestination(event.navArgs)
        is PayrollDetailViewModel.UiEvent.NavigateToTotals -> PayrollTotalsScreenDestination(event.navArgs)
        is PayrollDetailViewModel.UiEvent.NavigateToCashRequirements ->
            PayrollCashRequirementsScreenDestination(event.payrollId)
        is PayrollDetailViewModel.UiEvent.NavigateToBatches -> PayrollBatchesScreenDestination(event.navArgs)
    },
)
