/*
 * Renders the detail screen for one shift, driven by a view model whose UI state picks a loading,
 * loaded or error body and whose one-off events are handled only while the screen is started. The
 * public composable wires the view model, navigation and event collection, then hands state and
 * the view model, as a ShiftDetailContract, to an internal overload that does the drawing. A
 * single scroll state is shared by the content, the back button's fade and the bottom dock's
 * divider. The loaded body is a coloured header followed by a rounded card of additional-info
 * rows, with one bottom action chosen from the state. While loading, the same layout is drawn from
 * sample data under a forced shimmer.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionBottomContent
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionContentAlignment
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionType
import com.brivivio.zalratra.designsystem.zest.components.PctyHeaderSection
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStackBorderColor
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStack
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarUtils
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftBreak
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.AdditionalInfo
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.UiState.BottomButtonUiState

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

import kotlin.ranges.ClosedRange

@Composable
fun ShiftDetailScreen(navigator: ScreenNavigator) {
    val model = scopedKoinViewModel<ShiftDetailViewModel>()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen only recomposes from state updates while visible.
    val state by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // One-off UI events are only handled while the screen is at least started
    LaunchedEffect(model.uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            model.uiEvent.collectUiEvents(
                snackbarHostState = snackbarHostState,
                navigator = navigator,
                context = context,
            )
        }
    }

    // Remembered per navigator so the same lambda instance is passed down across recompositions
    // instead of a new one each time.
    val onManageTimeOffClick = remember(navigator) {
        {
            navigator.navigate(DestinationTo.Portals.Screen(PortalRoute(PortalPath.TimeOffBalance)))
        }
    }

    // Passing the view model as the contract means ShiftDetailViewModel must implement
    // ShiftDetailContract; this split lets the internal overload run with any state and contract,
    // without injection.
    ShiftDetailScreen(state, model, onManageTimeOffClick)
}

@Composable
internal fun ShiftDetailScreen(
    state: UiState,
    contract: ShiftDetailContract,
    onManageTimeOffClick: () -> Unit
) {
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    // The back button stays visible until the content is scrolled past this offset
    val shimmerOffset = with(density) { 60.dp.toPx() }
    // derivedStateOf makes readers recompose only when the Boolean flips, not on every scrolled
    // pixel. maxValue of zero or less means the content does not scroll, so the button stays
    // shown. At density 2.75 the offset is 165 px: a scroll value of 100 keeps it visible, 200
    // hides it.
    val isTitleVisible by remember(scrollState) {
        derivedStateOf {
            scrollState.maxValue <= 0 || scrollState.value < shimmerOffset
        }
    }

    // The bottom bar reads canScrollForward from the same scroll state the loaded content uses, so
    // the dock's divider follows how far the content is scrolled.
    PctyScaffold(
        backgroundColor = colors.background.primary,
        bottomBar = {
            BottomBar(
                state = state.bottomButton,
                canScrollForward = scrollState.canScrollForward,
                onSwapClick = contract::onSwapShiftClick,
                onManageTimeOffClick = onManageTimeOffClick,
                onPickUpClick = contract::onPickUpClick
            )
        }
    ) {
        // Only the Loaded branch attaches the scroll state; the loading placeholder and the error
        // view do not scroll with it.
        when (state) {
            is UiState.Loading -> LoadingContent(contract)
            is UiState.Loaded -> LoadedContent(state, scrollState, contract)
            is UiState.Error -> PctyErrorContent(onRetryButtonClick = contract::onRetryClick)
        }

        // The title bar has a transparent background and carries only the back button, so the
        // header colour behind it remains visible.
        PctyTitleBar(
            backgroundColor = Color.Transparent,
            leading = {
                AnimatedVisibility(
                    visible = isTitleVisible,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    PctyBackButton(onClick = contract::onBackButtonClick)
                }
            }
        )
    }
}

@Composable
private fun LoadedContent(
    state: UiState.Loaded,
    scrollState: ScrollState,
    contract: ShiftDetailContract
) {
    // The indicator spins while state.isRefreshing is true; pulling past the threshold calls
    // contract.onRefresh, and the view model is expected to flip isRefreshing back once done.
    val pullRefreshState = rememberPullRefreshState(state.isRefreshing, contract::onRefresh)

    // pullRefresh sits on the box around the scrolling column so an overscroll at the top of the
    // content reaches the refresh state through nested scrolling.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .pullRefresh(pullRefreshState)
    ) {
        // Scrolling is applied from outside through the modifier, which lets LoadingContent reuse
        // the same content without making it scroll.
        ShiftDetailContent(
            state = state.type,
            date = state.shift.date,
            range = state.shift.time,
            duration = state.shift.duration,
            title = state.shift.title.asString(),
            additionalInfo = state.shift.additionalInfo,
            contract = contract,
            modifier = Modifier
                .verticalScroll(scrollState),
        )

        // Declared after the content inside the box so it is drawn above it, pinned to the top
        // centre.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
        )
    }
}

@Composable
internal fun ShiftDetailContent(
    state: ShiftTypeUiState,
    date: LocalDate,
    range: ClosedRange<LocalTime>,
    duration: EventDuration,
    title: String,
    additionalInfo: List<AdditionalInfo>,
    contract: ShiftDetailContract,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header colour comes from the shift type through toHeaderSectionType, and the date
        // drives both the heading text and the badge above the title.
        PctyHeaderSection(
            type = state.toHeaderSectionType(),
            alignment = HeaderSectionContentAlignment.Start,
            heading = date.format("E, MMM d"),
            title = title,
            topContent = { ShiftDateBadge(type = state, date = date) },
            bottomContent = HeaderSectionBottomContent(false) {
                ShiftDetailDuration(state, range, duration)
            },
            topPadding = spacing.space_9xl,
        )

        // Padding comes before clip and background, so the spacing stays outside the card and the
        // secondary background is painted inside the rounded shape only.
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(spacing.space_xl)
                .clip(RoundedCornerShape(borders.radius.lg))
                .background(colors.background.secondary),
        ) {
            // Every item is rendered in list order; an empty list leaves the card with no rows.
            additionalInfo.forEachIndexed { index, item ->
                AdditionalInfoItem(item, contract)
                // Dividers go only between rows: with five items lastIndex is 4, so dividers
                // follow indices 0 to 3, giving four, and none after the last row.
                if (index < additionalInfo.lastIndex) {
                    Divider(
                        modifier = Modifier.padding(horizontal = spacing.space_lg),
                        color = colors.border.primary,
                    )
                }
            }
        }
    }
}

@Composable
private fun BottomBar(
    state: BottomButtonUiState,
    canScrollForward: Boolean,
    onSwapClick: () -> Unit,
    onManageTimeOffClick: () -> Unit,
    onPickUpClick: () -> Unit,
) {
    // Both slide offsets equal the dock's own height, so it enters from and leaves toward the
    // bottom edge instead of popping in.
    AnimatedVisibility(
        visible = state != BottomButtonUiState.Hidden,
        enter = slideInVertically(initialOffsetY = { height -> height }),
        exit = slideOutVertically(targetOffsetY = { height -> height }),
    ) {
        // The divider is shown only while the content can still scroll forward, meaning some of it
        // sits under the dock.
        PctyButtonDock(showDivider = canScrollForward) {
            val text = when (state) {
                BottomButtonUiState.PickUp -> R.string.scheduling_shift_detail_pick_up
                BottomButtonUiState.Swap -> R.string.scheduling_shift_detail_screen_swap_shift
                BottomButtonUiState.Manage -> R.string.scheduling_shift_detail_manage_time_off
                // Hidden returns from the dock's content lambda, so an empty dock is composed and
                // no button or string lookup happens.
                BottomButtonUiState.Hidden -> return@PctyButtonDock
            }

            // PickUp is the only state with the primary button style; the Hidden branch exists
            // only to keep the when exhaustive and is never reached because of the return above.
            val type = when (state) {
                BottomButtonUiState.PickUp -> PctyButtonType.Common.Primary
                BottomButtonUiState.Swap -> PctyButtonType.Common.Default
                BottomButtonUiState.Manage -> PctyButtonType.Common.Default
                BottomButtonUiState.Hidden -> PctyButtonType.Common.Default
            }

            // Keyed on the state and all three callbacks so the remembered lambda is rebuilt
            // whenever any of them changes, and a click always routes to the current action.
            val onClick = remember(state, onSwapClick, onManageTimeOffClick, onPickUpClick) {
                {
                    when (state) {
                        BottomButtonUiState.PickUp -> onPickUpClick()
                        BottomButtonUiState.Swap -> onSwapClick()
                        BottomButtonUiState.Manage -> onManageTimeOffClick()
                        BottomButtonUiState.Hidden -> Unit
                    }
                }
            }

            PctyButton(
                text = stringResource(text),
                type = type,
                width = PctyButtonWidth.Fill,
                onClick = onClick
            )
        }
    }
}

@Composable
private fun AdditionalInfoItem(data: AdditionalInfo, contract: ShiftDetailContract) {
    // Only note and people rows react to taps; break and status rows are shown with clicks
    // disabled.
    val isClickable = data is AdditionalInfo.Note || data is AdditionalInfo.People
    // The when covers Break, Note, People and Status and is the lambda's value, so it must be
    // exhaustive; these four are therefore every kind of AdditionalInfo, and a new kind will not
    // compile until it is handled here.
    val onClick = remember(data, contract) {
        {
            when (data) {
                is AdditionalInfo.Break -> Unit
                is AdditionalInfo.Note -> contract.onNoteClick(data.value)
                is AdditionalInfo.People -> contract.onPeopleClick()
                is AdditionalInfo.Status -> Unit
            }
        }
    }

    Row(
        modifier = Modifier
            .clickable(enabled = isClickable, onClick = onClick)
            .fillMaxWidth()
            .padding(spacing.space_xl),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading icon comes from the icon extension, and shimmerable lets it take part in the
        // loading shimmer.
        PctyIcon(
            icon = PctyButtonIcon.Zest(data.icon),
            size = PctyIconSize.Xl,
            modifier = Modifier.shimmerable(PctyShimmerShape.Rounded),
            color = colors.text.primary
        )
        Spacer(Modifier.width(spacing.space_xl))
        // weight(1f) gives the title block all width left over, pushing the type-specific trailing
        // content to the end of the row.
        TitleAndSubtitle(
            title = stringResource(data.titleStringResource),
            subtitle = data.subtitle,
            modifier = Modifier.weight(1f)
        )
        // Trailing content depends on the row kind. Because the four kinds are exhaustive, the
        // else branch only ever receives Note rows.
        when (data) {
            is AdditionalInfo.Break -> {
                // The break's time range is formatted with the current Context, and its duration
                // text sits under it, both right-aligned.
                val time = data.value.time.format(LocalContext.current)
                val duration = data.value.duration.format().asString()
                TitleAndSubtitle(
                    title = time,
                    subtitle = duration,
                    horizontal = Alignment.End,
                )
            }
            is AdditionalInfo.People -> {
                PctyAvatarStack(
                    items = data.value,
                    borderColor = PctyAvatarStackBorderColor.Inverse,
                    modifier = Modifier.shimmerable(PctyShimmerShape.Content)
                )
                // isClickable is always true for People, so the chevron is always shown after the
                // avatar stack.
                if (isClickable) ChevronIcon()
            }
            is AdditionalInfo.Status -> {
                // Status rows show a tag built from the status value, with no chevron because they
                // are not clickable.
                PctyStatusTag(type = data.value)
            }
            else -> {
                // Reached only by Note rows, which are clickable, so the chevron always appears
                // here.
                if (isClickable) ChevronIcon()
            }
        }
    }
}

/**
 * Break rows split further by break type, so meal and ordinary breaks get different titles; every
 * other kind maps to a single resource.
 */
val AdditionalInfo.titleStringResource: Int
    get() = when (this) {
        is AdditionalInfo.Break ->
            when (value) {
                is ShiftBreak.Meal -> R.string.scheduling_shift_detail_screen_lunch
                is ShiftBreak.Break -> R.string.scheduling_shift_detail_screen_break
            }
        is AdditionalInfo.Note -> R.string.scheduling_shift_detail_screen_notes
        is AdditionalInfo.People -> R.string.scheduling_shift_detail_screen_working_with
        is AdditionalInfo.Status -> R.string.scheduling_shift_detail_status
    }

/**
 * Only Note rows have a subtitle, the note text itself; every other kind yields null and shows
 * just its title.
 */
val AdditionalInfo.subtitle: String?
    get() = (this as? AdditionalInfo.Note)?.value

/**
 * Picked the same way as the title resource, including the split between meal and ordinary breaks,
 * so icon and title always match.
 */
val AdditionalInfo.icon: ZestIcon
    get() = when (this) {
        is AdditionalInfo.Break ->
            when (value) {
                is ShiftBreak.Meal -> ZestIcon.ForkKnife
                is ShiftBreak.Break -> ZestIcon.Coffee
            }
        is AdditionalInfo.Note -> ZestIcon.Notes
        is AdditionalInfo.People -> ZestIcon.Users
        is AdditionalInfo.Status -> ZestIcon.CircleProgress
    }

@Composable
private fun ChevronIcon() {
    // Start padding keeps the chevron from touching the avatar stack or title before it; it uses
    // the secondary content colour, unlike the primary-coloured leading icon.
    PctyIcon(
        icon = PctyButtonIcon.Zest(ZestIcon.ChevronRight),
        size = PctyIconSize.Xl,
        modifier = Modifier
            .padding(start = spacing.space_sm)
            .shimmerable(PctyShimmerShape.Rounded),
        color = colors.content.secondary
    )
}

@Composable
private fun TitleAndSubtitle(
    title: String,
    modifier: Modifier = Modifier,
    horizontal: Alignment.Horizontal = Alignment.Start,
    subtitle: String? = null
) {
    // The horizontal parameter lets the same block sit at the start of a row or right-aligned as
    // the trailing break time and duration.
    Column(
        modifier = modifier,
        horizontalAlignment = horizontal
    ) {
        Text(
            text = title,
            modifier = Modifier
                .shimmerable(),
            color = colors.text.primary,
            style = typography.label.baseStrong,
        )
        // Null and whitespace-only subtitles are both skipped, so title-only rows get no spacer
        // and no empty second line.
        if (!subtitle.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(spacing.space_xs))
            // Longer notes are cut to three lines with an ellipsis.
            Text(
                text = subtitle,
                modifier = Modifier
                    .shimmerable(),
                color = colors.text.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = typography.label.small,
            )
        }
    }
}

@Composable
private fun LoadingContent(contract: ShiftDetailContract) {
    // Shimmer is forced on so the placeholder's shimmerable elements animate. The placeholder is
    // the loaded layout drawn from sample data.
    ShimmerProvider(isLoading = true) {
        // The placeholder is built as a MyShift with swap disabled, so it always shows the header
        // style that toHeaderSectionType maps MyShift to.
        val placeholder = PreviewData.getLoadedUiState(ShiftTypeUiState.MyShift, isSwapShiftEnabled = false)
        ShiftDetailContent(
            state = placeholder.type,
            date = placeholder.shift.date,
            range = placeholder.shift.time,
            duration = placeholder.shift.duration,
            title = placeholder.shift.title.asString(),
            additionalInfo = placeholder.shift.additionalInfo,
            contract = contract,
        )
    }
}

/**
 * Sample data with each kind of row: a status, a 30-minute meal from 12:00 to 12:30, a 15-minute
 * break from 15:00 to 15:15, a generated note, and six initials avatars. Each break duration
 * matches its time range, and the five rows give four dividers.
 */
internal fun mockAdditionalInfo(): List<AdditionalInfo> {
    val mealTimeRange = LocalTime(12, 0)..LocalTime(12, 30)
    val breakTimeRange = LocalTime(15, 0)..LocalTime(15, 15)

    return listOf(
        AdditionalInfo.Status(
            value = StatusTagType.PendingApproval
        ),
        AdditionalInfo.Break(
            value = ShiftBreak.Meal(
                time = mealTimeRange,
                duration = EventDuration(30.0, EventDurationUnit.Minutes)
            )
        ),
        AdditionalInfo.Break(
            value = ShiftBreak.Break(
                time = breakTimeRange,
                duration = EventDuration(15.0, EventDurationUnit.Minutes)
            )
        ),
        AdditionalInfo.Note(LoremIpsum(40).asCoherentText()),
        AdditionalInfo.People(
            listOf(
                PctyAvatarStyle.Initials(
                    initials = "AB",
                    contentDescription = PctyAvatarUtils.contentDescriptionFromName("Abby Boo"),
                ),
                PctyAvatarStyle.Initials(
                    initials = "CD",
                    contentDescription = PctyAvatarUtils.contentDescriptionFromName("Corry Doo"),
                ),
                PctyAvatarStyle.Initials(
                    initials = "EF",
                    contentDescription = PctyAvatarUtils.contentDescriptionFromName("Ei Fell"),
                ),
                PctyAvatarStyle.Initials(
                    initials = "GH",
                    contentDescription = PctyAvatarUtils.contentDescriptionFromName("Goo Hey"),
                ),
                PctyAvatarStyle.Initials(
                    initials = "XY",
                    contentDescription = PctyAvatarUtils.contentDescriptionFromName("Xena Yana"),
                ),
                PctyAvatarStyle.Initials(
                    initials = "ZŽ",
                    contentDescription = PctyAvatarUtils.contentDescriptionFromName("Zuzana Žena"),
                ),
            )
        )
    )
}

/**
 * Maps the shift type to a header colour: assigned shifts get one colour, my and next shifts
 * another, unassigned, empty and unknown shifts are grey, and time off gets a patterned style.
 * Being an exhaustive when, a new shift type fails to compile until it is mapped.
 */
fun ShiftTypeUiState.toHeaderSectionType(): HeaderSectionType = when (this) {
    ShiftTypeUiState.AssignedShift -> HeaderSectionType.Teal
    ShiftTypeUiState.MyShift,
    ShiftTypeUiState.NextShift -> HeaderSectionType.Iris
    ShiftTypeUiState.UnassignedShift,
    ShiftTypeUiState.EmptyShift,
    ShiftTypeUiState.Unknown -> HeaderSectionType.Grey
    ShiftTypeUiState.TimeOff -> HeaderSectionType.IrisPattern
}

@Composable
private fun BottomBarPreview(
    @PreviewParameter(BottomBarParameterProvider::class) pair: Pair<BottomButtonUiState, Boolean>,
) {
    // The parameter provider supplies pairs of bottom-button state and canScrollForward, so each
    // variant can be shown with and without the divider; the three click callbacks do nothing.
    BottomBar(pair.first, pair.second, {}, {}, {})
}
