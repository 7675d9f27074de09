/*
 * Shows the details of one time-off entry and lets the user jump to time-off management. The
 * public composable gets a view model from Koin, keyed by the navigation arguments. It listens for
 * the view model's one-off events and hands its state and callbacks to a private, stateless
 * overload. That overload builds a scaffold with a back-enabled top bar, a scrolling body and a
 * bottom button. The body is a colored header section followed by a list of info items. A preview
 * drives the stateless overload with fixed sample data, so no view model or navigator is needed.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.calendarimpl.presentation.toFormattedCalendarDuration
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarCustomHeader
import com.brivivio.zalratra.calendarimpl.presentation.components.detail.CalendarItemDetailDuration
import com.brivivio.zalratra.calendarimpl.presentation.components.infoitem.InfoItem
import com.brivivio.zalratra.calendarimpl.presentation.components.infoitem.InfoItemsContent
import com.brivivio.zalratra.calendarimpl.presentation.components.topbar.CalendarTopBar
import com.brivivio.zalratra.calendarimpl.presentation.model.HeaderSectionUiState
import com.brivivio.zalratra.calendarimpl.presentation.screen.calendar.PreviewData
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.HeaderIcon
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.components.EventObservingEffect
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionBottomContent
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionContentAlignment
import com.brivivio.zalratra.designsystem.zest.components.PctyHeaderSection
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import org.koin.core.parameter.parametersOf

/**
 * Entry point used by navigation. It owns the view model lookup and the event handling, so the
 * layout below receives only plain state and lambdas.
 */
@Composable
internal fun TimeOffDetailScreen(
    navArgs: TimeOffDetailNavArgs,
    navigator: ScreenNavigator
) {
    // The navigation arguments are passed as the view model's parameters, so each detail screen's
    // view model is built for the entry being shown.
    val viewModel = scopedKoinViewModel<TimeOffDetailViewModel>(parameters = navArgs)
    // One-off events are handled here rather than in the state. A NavigateToTimeOffManagement
    // event opens the time-off status list portal, while back navigation goes straight to the
    // navigator.
    EventObservingEffect(viewModel.uiEvent) { event ->
        when (event) {
            is TimeOffDetailViewModel.UiEvent.NavigateToTimeOffManagement ->
                navigator.navigate(DestinationTo.Portals.TimeOffStatusList)
        }
    }
    // Passes the view model's state and method references to the stateless overload. Both the
    // navigator and the view model stay out of the layout code.
    TimeOffDetailScreen(
        state = viewModel.uiState,
        onNavigateUp = navigator::navigateUp,
        onManageTimeOffButtonClick = viewModel::onManageTimeOffButtonClick
    )
}

/**
 * Stateless layout that depends only on its arguments, which lets the preview below render it with
 * sample data.
 */
@Composable
private fun TimeOffDetailScreen(
    state: TimeOffStateHandler.UiState,
    onNavigateUp: () -> Unit,
    onManageTimeOffButtonClick: () -> Unit
) {
    // Applied only to the bottom button, which gets extra-large padding on every side around a
    // full-width button.
    val modifier = Modifier.padding(all = spacing.space_xl)

    PctyScaffold(
        topBar = {
            CalendarTopBar(
                label = stringResource(R.string.calendar_time_off_detail_title),
                onBackButtonClick = onNavigateUp
            )
        },
        content = {
            ScreenContent(
                state.headerDataUiState,
                state.infoItems
            )
        },
        bottomBar = {
            PctyButton(
                modifier = modifier,
                text = stringResource(R.string.calendar_time_off_manage_time_off_button),
                type = PctyButtonType.Common.Default,
                onClick = onManageTimeOffButtonClick,
                width = PctyButtonWidth.Fill
            )
        },
        backgroundColor = colors.background.primary
    )
}

/**
 * Renders the header from the header state and then the info items, all inside one vertically
 * scrolling column so long item lists stay reachable.
 */
@Composable
private fun ScreenContent(state: HeaderSectionUiState, list: List<InfoItem>) {
    // The color alias is mapped to one category color set. Its card color tints the header
    // background, and the full set is passed to the header icon, so both match the entry's
    // category.
    val colorScheme = (state.colorAlias).toCategoryColors()
    val cardColor = colorScheme.card

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The duration text is built from the same dateTimeRange shown beside it, formatted with
        // the current context.
        PctyHeaderSection(
            type = calendarCustomHeader(cardColor, true),
            topPadding = spacing.space_xl,
            alignment = HeaderSectionContentAlignment.Start,
            heading = state.title.asString(),
            topContent = {
                HeaderIcon(
                    icon = ZestIcon.NavBeachStroke,
                    colors = colorScheme,
                    iconBackgroundColor = colors.background.primary
                )
            },
            bottomContent = HeaderSectionBottomContent(
                true,
                content = {
                    CalendarItemDetailDuration(
                        color = colors.text.primary,
                        dateTimeRange = state.dateTimeRange,
                        duration = state.dateTimeRange.toFormattedCalendarDuration(LocalContext.current),
                        title = state.eventDate,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            )
        )
        // Item clicks are given an empty handler, so the info items on this screen do nothing when
        // tapped.
        InfoItemsContent(
            modifier = Modifier.padding(top = spacing.space_xl),
            items = list,
            onItemClick = {}
        )
    }
}

/**
 * Design-time preview. It uses a Shift color alias, a fixed date label and a single Approved
 * status item to show how the header and list look together.
 */
@Preview
@Composable
fun TimeOffDetailScreenPreview() {
    val state = HeaderSectionUiState(
        title = UiText.DynamicString("Vacation"),
        eventDate = "Wednesday, Oct 28",
        dateTimeRange = PreviewData.dateTime1,
        colorAlias = ColorAliasUiState.Shift,
        isAllDay = false
    )
    // The preview builds the same UiState shape the view model supplies, so it exercises the real
    // layout path.
    val uiState = TimeOffStateHandler.UiState(
        headerDataUiState = state,
        infoItems = listOf(InfoItem.TimeOffStatus(tagType = StatusTagType.Approved))
    )

    TimeOffDetailScreen(
        state = uiState,
        onNavigateUp = {},
        onManageTimeOffButtonClick = {}
    )
}
