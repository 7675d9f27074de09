/*
 * Shows a form for adding, editing or viewing one availability entry: whether the person prefers
 * to work or is unavailable, the date, an all-day flag or a time range, a repeat rule and a note.
 * SetAvailabilityScreen resolves the view model through Koin with the nav args, collects its state
 * and its events, and turns clicks into navigation to the date, time, note and repeat screens.
 * Results from those screens flow back into view model handlers. SetAvailabilityContent is
 * stateless: it takes the UiState plus callbacks and lays out the cards, and the mode (Add, Edit
 * or View) decides what is editable and which buttons the bottom dock shows. The extension
 * properties near the end turn repeat rules, modes and weekday sets into UiText for display.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.format as formatDate
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.corepresentation.calendar.utils.format as formatRange
import com.brivivio.zalratra.corepresentation.calendar.utils.hoursDurationTo
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import com.brivivio.zalratra.corepresentation.utils.LocalDateResult
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.destructive.PctyDestructiveButton
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.week.getDaysOfWeek
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItemPlacement
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemTextRole
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.stringResource
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityStateHandler.UiState.ModeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.description
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time.AvailabilityTimeNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityDateScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityNoteScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityRepeatScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityTimeScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.utils.daysOfWeekSet
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import java.time.DayOfWeek
import java.time.LocalDate as JavaLocalDate
import java.util.Locale
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toKotlinLocalDate
import org.koin.androidx.compose.koinViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

// Wires the view model, the navigation result recipients and the screen callbacks together.
@OptIn(KoinInternalApi::class)
@Composable
fun SetAvailabilityScreen(
    navigator: ScreenNavigator,
    navArgs: SetAvailabilityNavArgs,
    resultNavigator: ResultBackNavigator<Boolean>,
    dateResultRecipient: ResultRecipient<AvailabilityDateScreenDestination, LocalDateResult>,
    timeResultRecipient: ResultRecipient<AvailabilityTimeScreenDestination, TimeRange>,
    noteResultRecipient: ResultRecipient<AvailabilityNoteScreenDestination, String>,
    repeatResultRecipient: ResultRecipient<AvailabilityRepeatScreenDestination, RepeatUiState>,
) {
    // The view model lives in the global scope or in the user session scope and gets the nav args as parameters.
    val scope: Scope = if (SetAvailabilityViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // A missing store owner fails fast with this message instead of resolving a view model that
    // has nowhere to be stored.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The nav args are the only parameter handed to the view model's constructor. Keying remember
    // on navArgs keeps the same factory lambda across recompositions and builds a new one only
    // when the args change.
    val parameters: () -> ParametersHolder = remember(navArgs) {
        { ParametersHolder(mutableListOf(navArgs)) }
    }
    // The instance is kept in the owner's ViewModelStore, so recompositions get back the view
    // model already held there instead of building a new one. Both the key and the qualifier are
    // null.
    val viewModel: SetAvailabilityViewModel = resolveViewModel(
        SetAvailabilityViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parameters,
    )
    // Collection runs only while the lifecycle is at least STARTED, and each new state recomposes
    // the content below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Each child screen returns a value through its recipient. The date result is unwrapped to its
    // date, while time, note and repeat results go to the view model handlers unchanged.
    dateResultRecipient.onNavResultValue {
        viewModel.onDateSelect(it.date)
    }

    timeResultRecipient.onNavResultValue(viewModel::onTimeSelect)

    noteResultRecipient.onNavResultValue(viewModel::onNoteChange)

    repeatResultRecipient.onNavResultValue(viewModel::onRepeatChange)

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model hands out a different
    // flow. repeatOnLifecycle cancels collection when the screen stops and starts it again on
    // return, so no navigation is triggered while the screen is in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is SetAvailabilityViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    is SetAvailabilityViewModel.UiEvent.NavigateUpWithResult ->
                        resultNavigator.navigateBack(result = event.success)
                }
            }
        }
    }

    // The navigation lambdas read uiState when they are clicked, so each child screen opens
    // prefilled with the current value. The note screen also gets a flag that is false in View
    // mode, so there the note can be opened but not changed.
    SetAvailabilityContent(
        uiState,
        navigator::navigateUp,
        viewModel::onTypeChange,
        { navigator.navigate(AvailabilityDateScreenDestination(LocalDateNavArgs(uiState.date))) },
        {
            navigator.navigate(AvailabilityTimeScreenDestination(AvailabilityTimeNavArgs(uiState.timeRange)))
        },
        viewModel::onAllDayCheckedChange,
        { navigator.navigate(AvailabilityNoteScreenDestination(uiState.note, uiState.mode !is ModeUiState.View)) },
        { navigator.navigate(AvailabilityRepeatScreenDestination(repeat = uiState.repeat)) },
        viewModel::onSaveButtonClick,
        viewModel::onDeleteButtonClick,
    )
}

/**
 * Takes no view model, so previews and tests can drive it with any UiState. Every change goes out
 * through the callbacks and comes back as a new uiState.
 */
@Composable
@Suppress("kotlin:S107")
fun SetAvailabilityContent(
    uiState: UiState,
    onCloseButtonClick: () -> Unit,
    onTypeChange: (Boolean) -> Unit,
    onDateClick: () -> Unit,
    onTimeClick: () -> Unit,
    onAllDayCheckedChange: (Boolean) -> Unit,
    onNoteClick: () -> Unit,
    onRepeatClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
    onDeleteButtonClick: () -> Unit,
) {
    // One scroll state serves two places: the form column scrolls with it, and the dock draws its
    // divider only while more content is hidden below, that is while canScrollForward is true.
    val verticalScrollState = rememberScrollState()

    PctyScaffold(
        backgroundColor = colors.background.primary,
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(uiState.mode.title.asString()),
                leading = {
                    PctyCloseButton(onClick = onCloseButtonClick)
                }
            )
        },
        bottomBar = {
            if (uiState.mode !is ModeUiState.View) PctyButtonDock(
                showDivider = verticalScrollState.canScrollForward
            ) {
                val mode = uiState.mode
                // Delete exists only for an entry being edited. It is disabled while mode.deleting
                // is true, and save stays enabled here in every editable mode.
                if (mode is ModeUiState.Edit) {
                    PctyDestructiveButton(
                        text = stringResource(
                            R.string.scheduling_set_availability_delete_availability
                        ),
                        type = PctyButtonType.Destructive.Secondary,
                        onClick = onDeleteButtonClick,
                        width = PctyButtonWidth.Fill,
                        isDisabled = mode.deleting
                    )
                }

                PctyButton(
                    text = stringResource(R.string.scheduling_set_availability_save),
                    type = PctyButtonType.Common.Primary,
                    onClick = onSaveButtonClick,
                    width = PctyButtonWidth.Fill,
                )
            }
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(verticalScrollState)
                .padding(spacing.space_xl),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl)
        ) {
            // Editability comes from typeCardEditable, defined below: outside View mode, the type
            // can change only when both types are allowed.
            TypeCard(
                isPreferred = uiState.isAvailable,
                isEditable = uiState.typeCardEditable,
                onChange = onTypeChange
            )
            // The day card gets a fresh SetAvailabilityDayUi built from the flat state fields on
            // every recomposition. isTimeRangeError switches the time row to its required-field
            // look.
            DayCard(
                state = SetAvailabilityUiState.SetAvailabilityDayUi(
                    date = uiState.date,
                    isAllDay = uiState.allDayChecked,
                    time = uiState.timeRange,
                ),
                isTimeRequired = uiState.isTimeRangeError,
                isEditable = uiState.mode !is ModeUiState.View,
                onDateClick = onDateClick,
                onTimeClick = onTimeClick,
                onAllDayChanged = onAllDayCheckedChange
            )
            RepeatCard(
                state = uiState.repeat,
                isEditable = uiState.mode !is ModeUiState.View,
                onClick = onRepeatClick
            )
            // The note card has no editable flag and stays clickable in View mode too. Whether the
            // note can be changed is decided by the flag passed to the note screen.
            NoteCard(
                text = uiState.note,
                onNoteClick = onNoteClick
            )
            // In Add and Edit mode, the banner slides in when the unavailable type is chosen and
            // slides out when preferred is chosen again.
            if (uiState.mode !is ModeUiState.View) AnimatedVisibility(visible = !uiState.isAvailable) {
                PctyBanner(
                    heading = stringResource(R.string.scheduling_set_availability_space_automatically_closes),
                    description = stringResource(R.string.scheduling_set_availability_set_minimum_one_hour),
                    role = PctyBannerRole.Info,
                    priority = PctyBannerPriority.Low,
                )
            }
        }
    }
}

/**
 * Which rows appear depends on two flags. Editable shows the header, then preferred (Middle), a
 * divider and unavailable (Last). Read-only and preferred shows only the preferred row, as Last.
 * Read-only and unavailable skips the header and the preferred row and shows only the unavailable
 * row.
 */
@Composable
fun TypeCard(isPreferred: Boolean, isEditable: Boolean, onChange: (Boolean) -> Unit) {
    CalendarCard(
        color = colors.background.secondary,
        contentPadding = PaddingValues()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A read-only preferred selection shows only the "prefer to work" option.
            val isLastItemInList = !isEditable && isPreferred

            if (isEditable) {
                Text(
                    modifier = Modifier.padding(
                        start = spacing.space_xl,
                        top = spacing.space_xl,
                        end = spacing.space_xl,
                        bottom = spacing.space_xs
                    ),
                    text = stringResource(R.string.scheduling_set_availability_select_availability_type),
                    color = colors.text.primary,
                    style = typography.body.baseStrong
                )
            }

            // The preferred row is placed Last only when it is the sole row. Otherwise the
            // unavailable row follows it, and a divider separates the two.
            if (isEditable || isPreferred) {
                AvailabilityOption(
                    title = stringResource(R.string.scheduling_set_availability_prefer_to_work),
                    description = stringResource(R.string.scheduling_set_availability_prefer_to_work_description),
                    isSelected = isPreferred,
                    isClickable = isEditable,
                    icon = ZestIcon.CheckmarkCircle,
                    iconColor = colors.content.positive.primary,
                    placement = if (isLastItemInList) {
                        PctyContainedListItemPlacement.Last
                    } else {
                        PctyContainedListItemPlacement.Middle
                    },
                    onClick = { onChange(true) }
                )
                if (!isLastItemInList) {
                    PctyDivider(type = PctyDividerType.Cell(true))
                }
            }

            // When this row shows, it always closes the list. Its selection is the negation of
            // isPreferred, so exactly one of the two rows is marked selected.
            if (!isLastItemInList) {
                AvailabilityOption(
                    title = stringResource(R.string.scheduling_set_availability_unavailable_to_work),
                    description = stringResource(R.string.scheduling_set_availability_unavailable_to_work_description),
                    isSelected = !isPreferred,
                    isClickable = isEditable,
                    icon = ZestIcon.XCircle,
                    iconColor = colors.content.critical.primary,
                    placement = PctyContainedListItemPlacement.Last,
                    onClick = { onChange(false) }
                )
            }
        }
    }
}

/**
 * One row of the type list. A click reports a fixed value (true or false) instead of toggling, so
 * tapping the already selected row reports the same value again.
 */
@Composable
private fun AvailabilityOption(
    title: String,
    description: String,
    isSelected: Boolean,
    isClickable: Boolean,
    icon: ZestIcon,
    iconColor: Color,
    placement: PctyContainedListItemPlacement,
    onClick: () -> Unit,
) {
    PctyContainedListItem(
        title = title,
        description = description,
        modifier = when {
            // Read-only rows get a plain Modifier, so they neither react to taps nor show a click
            // indication.
            isClickable -> Modifier.clickable(onClick = onClick)
            else -> Modifier
        },
        placement = placement,
        backgroundColor = Color.Transparent,
        leadingContent = PctyListItemLeadingContent.Icon(
            PctyButtonIcon.Zest(icon),
            iconColor,
            null,
            PctyListItemLeadingContent.Icon.Size.Medium
        ),
        trailingContent = PctyListItemTrailingContent.Icon(
            PctyButtonIcon.Zest(
                when {
                    // takeIf below drops the whole trailing icon when the row is not clickable.
                    // Read-only rows therefore show no selection marker, and the filled or empty
                    // circle appears only while editing.
                    isSelected -> ZestIcon.CheckmarkCircleFill
                    else -> ZestIcon.Circle
                }
            ),
            Color.Unspecified,
            null
        ).takeIf { isClickable }
    )
}

/**
 * Rows from top to bottom are all day, date and time, separated by inset dividers. In read-only
 * mode the all-day row shows only when the entry is all day, and the time row shows only when it
 * is not.
 */
@Suppress("LongParameterList")
@Composable
private fun DayCard(
    isEditable: Boolean,
    onDateClick: () -> Unit,
    isTimeRequired: Boolean,
    modifier: Modifier = Modifier,
    onAllDayChanged: (Boolean) -> Unit,
    onTimeClick: () -> Unit,
    state: SetAvailabilityUiState.SetAvailabilityDayUi,
) {
    CalendarCard(
        color = colors.background.secondary,
        modifier = modifier,
        contentPadding = PaddingValues(),
    ) {
        Column {
            // Read-only entries that are not all day skip this row and its divider, so the card
            // starts with the date.
            if (isEditable || state.isAllDay) {
                PctyContainedListItem(
                    title = stringResource(R.string.scheduling_set_availability_all_day),
                    leadingContent = PctyListItemLeadingContent.Icon(
                        icon = PctyButtonIcon.Zest(ZestIcon.Clock),
                        tint = colors.content.primary,
                        contentDescription = null,
                        iconSize = PctyListItemLeadingContent.Icon.Size.Medium,
                    ),
                    trailingContent = if (!isEditable) {
                        // Read-only mode shows the all-day row without a switch, as a plain label.
                        null
                    } else {
                        PctyListItemTrailingContent.Switch(
                            isChecked = state.isAllDay,
                            onCheckedChange = onAllDayChanged,
                        )
                    },
                    backgroundColor = Color.Transparent,
                )
                PctyDivider(
                    type = PctyDividerType.Cell(withInset = true),
                )
            }
            PctyContainedListItem(
                title = stringResource(R.string.scheduling_set_availability_date),
                modifier = if (isEditable) Modifier.clickable(onClick = onDateClick) else Modifier,
                description = state.date.format("E, MMM d"),
                leadingContent = PctyListItemLeadingContent.Icon(
                    icon = PctyButtonIcon.Zest(ZestIcon.CalendarDay),
                    tint = colors.content.primary,
                    contentDescription = null,
                    iconSize = PctyListItemLeadingContent.Icon.Size.Medium,
                ),
                trailingContent = if (!isEditable) null else PctyListItemTrailingContent.Chevron,
                backgroundColor = Color.Transparent,
            )
            // The divider and the time row animate together, hiding when all day is switched on
            // and coming back when it is switched off.
            AnimatedVisibility(!state.isAllDay) {
                PctyDivider(
                    type = PctyDividerType.Cell(withInset = true),
                )
                PctyContainedListItem(
                    title = stringResource(R.string.scheduling_set_availability_time),
                    modifier = if (isEditable) Modifier.clickable(onClick = onTimeClick) else Modifier,
                    description = when (val timeRange = state.time) {
                        null -> null
                        else -> {
                            val formattedTimeRange = timeRange.format(context = LocalContext.current)
                            formattedTimeRange + timeRange.from.hoursDurationTo(timeRange.to)?.let {
                                ", ${it.asString()}"
                            }.orEmpty()
                        }
                    }.orEmpty(),
                    leadingContent = PctyListItemLeadingContent.Icon(
                        icon = PctyButtonIcon.Zest(ZestIcon.Clock),
                        tint = colors.content.primary,
                        contentDescription = null,
                        iconSize = PctyListItemLeadingContent.Icon.Size.Medium,
                    ),
                    trailingContent = if (!isTimeRequired) {
                        if (!isEditable) {
                            null
                        } else {
                            PctyListItemTrailingContent.Chevron
                        }
                    } else {
                        PctyListItemTrailingContent.TextPlusChevron(
                            title = stringResource(R.string.scheduling_set_availability_time_is_required),
                            titleRole = PctyListItemTextRole.Critical,
                        )
                    },
                    backgroundColor = Color.Transparent,
                )
            }
        }
    }
}

/**
 * The whole card is the click target, and a null onClick leaves it inert in View mode. Its
 * description text comes from the RepeatUiState.description extension below.
 */
@Composable
private fun RepeatCard(
    state: RepeatUiState,
    isEditable: Boolean,
    onClick: () -> Unit,
) {
    CalendarCard(
        onClick = if (isEditable) onClick else null,
        color = colors.background.secondary,
        contentPadding = PaddingValues(),
    ) {
        PctyContainedListItem(
            title = stringResource(R.string.scheduling_set_availability_repeat),
            description = state.description.asString(),
            leadingContent = PctyListItemLeadingContent.Icon(
                icon = PctyButtonIcon.Zest(ZestIcon.Redo),
                tint = colors.content.primary,
                contentDescription = null,
                iconSize = PctyListItemLeadingContent.Icon.Size.Medium,
            ),
            trailingContent = if (!isEditable) null else PctyListItemTrailingContent.Chevron,
            backgroundColor = Color.Transparent,
        )
    }
}

/**
 * An empty note shows a placeholder string instead of a blank row. Longer notes are cut to a
 * single line.
 */
@Composable
private fun NoteCard(text: String, onNoteClick: () -> Unit) {
    CalendarCard(
        onClick = onNoteClick,
        color = colors.background.secondary,
        contentPadding = PaddingValues(),
    ) {
        PctyContainedListItem(
            title = stringResource(R.string.scheduling_set_availability_note),
            description = text.ifEmpty { stringResource(id = R.string.scheduling_set_availability_empty_note) },
            descriptionMaxLines = 1,
            leadingContent = PctyListItemLeadingContent.Icon(
                icon = PctyButtonIcon.Zest(ZestIcon.Pencil),
                tint = colors.content.primary,
                contentDescription = null,
                iconSize = PctyListItemLeadingContent.Icon.Size.Medium,
            ),
            trailingContent = PctyListItemTrailingContent.Chevron,
            backgroundColor = Color.Transparent,
        )
    }
}

// Content of the calendar card that shows the note.
@Composable
private fun BoxScope.NoteCardContent(
    note: String,
) {
    // Uses the Notes icon with an unspecified tint and takes the note text as given, with no
    // placeholder and no line limit.
    PctyContainedListItem(
        title = stringResource(R.string.scheduling_set_availability_note),
        description = note,
        leadingContent = PctyListItemLeadingContent.Icon(
            PctyButtonIcon.Zest(ZestIcon.Notes),
            Color.Unspecified,
            null,
            PctyListItemLeadingContent.Icon.Size.Medium,
        ),
        trailingContent = PctyListItemTrailingContent.Chevron,
        backgroundColor = Color.Transparent,
    )
}

/**
 * Daily and Never use the fixed string of their own type. Monthly builds its text from its
 * selection, and Weekly from its selected days.
 */
val RepeatUiState.description: UiText
    get() = when (this) {
        is RepeatUiState.Daily -> UiText.StringResource(RepeatUiState.Daily.stringResource)
        is RepeatUiState.Never -> UiText.StringResource(RepeatUiState.Never.stringResource)
        is RepeatUiState.Monthly -> selection.monthlyDescription
        is RepeatUiState.Weekly -> weeklyDescription
    }

val RepeatUiState.Weekly.weeklyDescription: UiText.StringResource
    get() {
        // With no days selected, daysDescription is null and the generic weekly label is used.
        // Otherwise the day list is placed into the weekly description string.
        return selected.daysDescription?.let { daysDescription ->
            UiText.StringResource(
                R.string.scheduling_set_availability_repeat_weekly_description,
                daysDescription
            )
        } ?: UiText.StringResource(RepeatUiState.Weekly.stringResource)
    }

val MonthlySelectionUiState.monthlyDescription: UiText
    get() {
        // A Custom selection fills the monthly string with the week's title and the day's
        // description. Any other selection reads as the same day every month.
        return if (this is MonthlySelectionUiState.Custom) {
            UiText.StringResource(
                R.string.scheduling_set_availability_repeat_monthly_description,
                week.title,
                day.description
            )
        } else {
            UiText.StringResource(
                R.string.scheduling_set_availability_repeat_same_day_every_month
            )
        }
    }

/**
 * Maps each week position to its own ordinal label, and the when is exhaustive over the five
 * positions.
 */
val MonthlySelectionUiState.Custom.WeekUiState.title: UiText.StringResource
    get() {
        return UiText.StringResource(
            when (this) {
                MonthlySelectionUiState.Custom.WeekUiState.First -> R.string.scheduling_set_availability_first
                MonthlySelectionUiState.Custom.WeekUiState.Second -> R.string.scheduling_set_availability_second
                MonthlySelectionUiState.Custom.WeekUiState.Third -> R.string.scheduling_set_availability_third
                MonthlySelectionUiState.Custom.WeekUiState.Fourth -> R.string.scheduling_set_availability_fourth
                MonthlySelectionUiState.Custom.WeekUiState.Last -> R.string.scheduling_set_availability_last
            }
        )
    }

val Set<DayOfWeek>.daysDescription: UiText?
    get() {

        // Pretty description: if exactly all days, use recurrent naming
        if (this == daysOfWeekSet) {
            return UiText.StringResource(R.string.scheduling_set_availability_all_days)
        } else {
            // Selected days are listed in the order getDaysOfWeek gives for a Sunday start, not in
            // the set's own order, using the device locale's short names. For {FRIDAY, MONDAY} in
            // an English locale with a week running Sunday to Saturday, that yields "Mon, Fri".
            val startDay = DayOfWeek.SUNDAY
            val daysWeek = getDaysOfWeek(startDay)
            val selectedShort = daysWeek
                .filter { contains(it) }
                .joinToString { day ->
                    day.getDisplayName(
                        java.time.format.TextStyle.SHORT,
                        Locale.getDefault()
                    )
                }
            // An empty set joins to an empty string, so it returns null and leaves the fallback to
            // the caller.
            if (selectedShort.isBlank()) return null
            return UiText.DynamicString(selectedShort)
        }
    }

/**
 * The title bar reads this, so each mode gets its own screen title.
 */
val SetAvailabilityStateHandler.UiState.ModeUiState.title: UiText.StringResource
    get() {
        return UiText.StringResource(
            when (this) {
                is SetAvailabilityStateHandler.UiState.ModeUiState.Add -> R.string.scheduling_set_availability_add_title
                is SetAvailabilityStateHandler.UiState.ModeUiState.Edit -> R.string.scheduling_set_availability_edit_title
                is SetAvailabilityStateHandler.UiState.ModeUiState.View -> R.string.scheduling_set_availability_availability_detail
            }
        )
    }

/**
 * If the person's settings allow only one of the two types, the card is read-only even in Add and
 * Edit mode, and it shows just the current choice.
 */
val SetAvailabilityStateHandler.UiState.typeCardEditable: Boolean
    get() {
        return mode !is SetAvailabilityStateHandler.UiState.ModeUiState.View &&
                preferredAllowed &&
                unavailableAllowed
    }

/**
 * These three previews cover the editable preferred layout, the editable unavailable layout and
 * the read-only unavailable layout, where only the unavailable row is shown.
 */
@Preview
@Composable
private fun AvailableTypeCardPreview() {
    TypeCard(
        isPreferred = true,
        isEditable = true,
        onChange = { }
    )
}

@Preview
@Composable
private fun UnavailableTypeCardPreview() {
    TypeCard(
        isPreferred = false,
        isEditable = true,
        onChange = { }
    )
}

@Preview
@Composable
private fun UnavailableViewTypeCardPreview() {
    TypeCard(
        isPreferred = false,
        isEditable = false,
        onChange = { }
    )
}

/**
 * Compares the repeat card with and without its chevron and click handling.
 */
@Preview
@Composable
private fun RepeatCardPreview() {
    RepeatCard(
        state = RepeatUiState.Never,
        isEditable = true,
        onClick = {},
    )
}

@Preview
@Composable
private fun ViewRepeatCardPreview() {
    RepeatCard(
        state = RepeatUiState.Never,
        isEditable = false,
        onClick = {},
    )
}

/**
 * Shows the placeholder for an empty note next to a long note cut to one line.
 */
@Preview
@Composable
private fun EmptyNoteCardPreview() {
    NoteCard(
        text = "",
        onNoteClick = {},
    )
}

@Preview
@Composable
private fun FilledNoteCardPreview() {
    NoteCard(
        text = LoremIpsum(30).asCoherentText(),
        onNoteClick = {},
    )
}
