/*
 * Renders the single-day timecard screen from a UiState and sends every user action to a contract.
 * SingleDayContent picks one of four outcomes from the entries state: the entry list, a loading
 * spinner, an error page or an empty placeholder. ScreenContent lists the main entries and then
 * the optional adjustments and events sections. Each row is a main line plus, for note-bearing
 * entries, comment lines whose trailing control is picked from a ContextActionUiModel. While the
 * loaded state is processing, every row receives enabled = false, and expanding a section scrolls
 * it into view through a BringIntoViewRequester.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyExpandableListDivider
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue700
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyProgressIndicatorSize
import com.brivivio.zalratra.designsystem.previews.produceInfiniteToggleState
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry.SingleEntryRowComment
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry.SingleEntryRowCommentTrailingSpacer
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry.SingleEntryRowContainer
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry.SingleEntryRowIcon
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.components.CorrectionEntryRow
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.components.EntryOptionsMenu
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.CommonSingleDayNoteEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ContextActionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ContextMenuOption
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SingleDayEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SingleDayEntryColors
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SingleDayNoteEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SupervisorOrEmployeeSingleDayNoteEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.commonNoteContextAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.costCentersLabel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.hasEmployeeNote
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.hasSupervisorNote
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.isAddButtonEnabled
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.isMainContextMenuEnabled
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.isNoteContextMenuEnabled
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.supervisorNoteContextAction
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Top-level screen body, to which a SingleDayContract is passed; it also serves as the
 * EntryContract that the row composables expect. The outer scrolling Column is emitted in every
 * state, but it only has children in the loaded-and-non-empty and loading cases.
 */
@Composable
internal fun SingleDayContent(uiState: SingleDayStateHandler.UiState, contract: SingleDayContract) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only these two states go inside the scrolling column; a Loaded state that is empty
        // matches neither branch here and is handled below.
        when {
            uiState.entries is SingleDayStateHandler.EntriesUiState.Loaded && !uiState.entries.isEmpty -> ScreenContent(
                uiState.entries,
                contract
            )
            uiState.entries is SingleDayStateHandler.EntriesUiState.Loading -> {
                LoadingContent()
            }
        }
    }
    when {
        // Error and loaded-but-empty are emitted as siblings after the column rather than inside
        // it, so they bring their own surface background; the empty case also gets its own
        // fill-size, scroll state and top padding instead of sharing the column's.
        uiState.entries is SingleDayStateHandler.EntriesUiState.Error -> PctyErrorPage(
            onRetryButtonClick = contract::onRetryButtonClick,
            modifier = Modifier.background(MaterialTheme.colors.surface)
        )

        // Same Loaded type as the first branch above, separated only by isEmpty, so exactly one of
        // the two loaded branches applies to any Loaded value.
        uiState.entries is SingleDayStateHandler.EntriesUiState.Loaded && uiState.entries.isEmpty -> EmptyContent(
            Modifier
                .background(MaterialTheme.colors.surface)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = spacing.space_7xl)
        )
    }
}

/**
 * Lays out the loaded list: main entries always, in list order, then the adjustments and events
 * sections, each only when its visibility flag is set. The single isProcessing flag is inverted
 * into the enabled argument of every row and section.
 */
@Composable
private fun ScreenContent(loaded: SingleDayStateHandler.EntriesUiState.Loaded, contract: SingleDayContract) {
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        // Every main entry is disabled while the state is processing, which turns off menus and
        // add buttons until the pending work completes.
        loaded.mainEntries.forEach { entry -> MainEntry(entry, !loaded.isProcessing, contract) }

        if (loaded.isAdjustmentSectionVisible) {
            // The adjustments subtitle is passed as the ready-made adjustmentsTotalAmount string;
            // header clicks go to the contract's adjustments handler with the new expanded value.
            ExpandableSection(
                titleRes = R.string.tcm_pay_period_summary_adjustments,
                amount = loaded.adjustmentsTotalAmount,
                expanded = loaded.isAdjustmentsSectionExpanded,
                entries = loaded.adjustments,
                enabled = !loaded.isProcessing,
                contract = contract,
                onHeaderClick = contract::onAdjustmentsHeaderClick
            )
        }

        // Same layout as adjustments, but the events total is a text model resolved with
        // asString() in composition, and header clicks go to the events handler.
        if (loaded.isEventsSectionVisible) {
            ExpandableSection(
                titleRes = R.string.tcm_pay_period_summary_events,
                amount = loaded.eventsTotalHours.asString(),
                expanded = loaded.isEventsSectionExpanded,
                entries = loaded.events,
                enabled = !loaded.isProcessing,
                contract = contract,
                onHeaderClick = contract::onEventsHeaderClick
            )
        }
    }
}

/**
 * Chooses the row for a main entry: General entries go through SingleEntryRow (main line plus any
 * notes), while Correction entries use CorrectionEntryRow, whose quick actions carry the
 * correction's id and whose chevron passes the whole correction model.
 */
@Composable
private fun MainEntry(model: EntryUiModel, enabled: Boolean, contract: EntryContract) {
    when (model) {
        is EntryUiModel.General -> SingleEntryRow(
            enabled = enabled,
            entry = model,
            contract = contract
        )

        is EntryUiModel.Correction -> CorrectionEntryRow(
            enabled = enabled,
            correction = model,
            onQuickActionClick = { action -> contract.onQuickActionClick(model.id, action) },
            onChevronClick = { contract.onCorrectionClick(model) }
        )
    }
}

/**
 * Collapsible section with a header showing the title and a total. On a header click it first
 * forwards the new expanded value to onHeaderClick, then asks for the section to be scrolled into
 * view, which happens only when expanding. The expanded flag comes from the caller, so the rows
 * open or close only after state is updated.
 */
@Composable
private fun ExpandableSection(
    @StringRes titleRes: Int,
    amount: String,
    expanded: Boolean,
    entries: ImmutableList<SingleDayEntry>,
    enabled: Boolean,
    contract: EntryContract,
    onHeaderClick: (Boolean) -> Unit
) {
    // Coroutine scope bound to this section's composition; a pending scroll launched in it is
    // cancelled if the section leaves the composition.
    val scope = rememberCoroutineScope()
    // Remembered so the same requester stays attached to the column modifier across
    // recompositions; a new one per recomposition would no longer be tied to the laid-out column.
    val requester = remember { BringIntoViewRequester() }

    Column(
        modifier = Modifier.bringIntoViewRequester(requester),
        horizontalAlignment = Alignment.Start
    ) {
        PctyExpandableListDivider(
            title = stringResource(id = titleRes),
            expanded = expanded,
            onClick = { isExpanded ->
                onHeaderClick(isExpanded)
                requester.bringIntoViewIfExpanded(isExpanded, scope)
            },
            subtitle = amount,
        )

        // Each entry gets its own AnimatedVisibility driven by the shared expanded flag, so rows
        // animate in and out together instead of the list being rebuilt.
        entries.forEach { entry ->
            AnimatedVisibility(visible = expanded) {
                SingleEntryRow(enabled, entry, contract)
            }
        }
    }
}

/**
 * Empty-state placeholder with a custom 125dp illustration; all layout, background and scroll
 * behaviour comes from the modifier the caller supplies.
 */
@Composable
private fun EmptyContent(modifier: Modifier) {
    PctyEmptyStatePlaceholder(
        message = stringResource(id = R.string.tcm_single_day_view_empty_entries),
        modifier = modifier,
        type = EmptyStateType.Custom(
            height = 125.dp,
            imageResourceId = com.brivivio.zalratra.timecardmanagementimpl.R.drawable.image_no_activities
        )
    )
}

/**
 * Generic entry row: the main line is always drawn, and note lines follow only for
 * SingleDayNoteEntry; Correction and MissedPunch entries get the main line alone.
 */
@Composable
private fun SingleEntryRow(
    enabled: Boolean,
    entry: SingleDayEntry,
    contract: EntryContract
) {
    Column(horizontalAlignment = Alignment.Start) {
        SingleEntryRowMainContent(entry = entry, enabled = enabled, contract = contract)
        when (entry) {
            is SingleDayNoteEntry -> SingleDayNoteEntryRow(
                entry = entry,
                enabled = enabled,
                contract = contract
            )

            is EntryUiModel.Correction, is EntryUiModel.MissedPunch -> Unit
        }
    }
}

/**
 * Draws the note lines under an entry. The menu is enabled only when the entry allows its note
 * menu and the screen is not processing. All lines share the same dismiss handler and an option
 * handler bound to entry.id, while each kind of note has its own action-button callback on the
 * contract.
 */
@Composable
private fun SingleDayNoteEntryRow(
    entry: SingleDayNoteEntry,
    enabled: Boolean,
    contract: EntryContract
) {
    val colors = entry.colors
    // The entry check is evaluated first and is combined with the screen-wide flag, so a
    // processing screen disables note menus even on entries that allow them.
    val menuEnabled = entry.isNoteContextMenuEnabled() && enabled
    // Bound once to entry.id and reused by every note line of this entry, so an option chosen on
    // either note reports the same entry id.
    val onContextMenuOptionClick = { option: ContextMenuOption ->
        contract.onContextMenuOptionClick(entry.id, option)
    }

    when (entry) {
        is CommonSingleDayNoteEntry -> {
            // Common notes produce a single line, shown only while the entry has a note, with the
            // header text taken from the entry.
            AnimatedVisibility(visible = entry.hasNote) {
                SingleEntryRowCommentWithMenu(
                    text = entry.note,
                    contextAction = entry.commonNoteContextAction,
                    enabled = menuEnabled,
                    colors = colors,
                    onContextActionButtonClick = {
                        contract.onCommonNoteContextActionButtonClick(entry)
                    },
                    onContextMenuDismissRequest = contract::onNoteContextMenuDismissRequest,
                    onContextMenuOptionClick = onContextMenuOptionClick,
                    header = stringResource(entry.noteHeaderResource)
                )
            }
        }

        is SupervisorOrEmployeeSingleDayNoteEntry -> {
            // Supervisor and employee notes are independent lines, with the supervisor line placed
            // first. Each appears only when its own note exists, so an entry can show zero, one or
            // two note lines.
            AnimatedVisibility(visible = entry.hasSupervisorNote) {
                SingleEntryRowCommentWithMenu(
                    text = entry.supervisorNote,
                    contextAction = entry.supervisorNoteContextAction,
                    enabled = menuEnabled,
                    colors = colors,
                    onContextActionButtonClick = {
                        contract.onSupervisorNoteContextActionButtonClick(
                            entry
                        )
                    },
                    onContextMenuDismissRequest = contract::onNoteContextMenuDismissRequest,
                    onContextMenuOptionClick = onContextMenuOptionClick,
                    header = stringResource(entry.noteHeaderResource)
                )
            }
            // Unlike the supervisor line, this header is a fixed employee-note string rather than
            // the entry's noteHeaderResource.
            AnimatedVisibility(visible = entry.hasEmployeeNote) {
                SingleEntryRowCommentWithMenu(
                    text = entry.employeeNote,
                    contextAction = entry.employeeNoteContextAction,
                    enabled = menuEnabled,
                    colors = colors,
                    onContextActionButtonClick = {
                        contract.onEmployeeNoteContextActionButtonClick(entry)
                    },
                    onContextMenuDismissRequest = contract::onNoteContextMenuDismissRequest,
                    onContextMenuOptionClick = onContextMenuOptionClick,
                    header = stringResource(R.string.tcm_forms_overview_employee_note_field)
                )
            }
        }
    }
}

/**
 * Note comment line with a trailing control chosen from contextAction. Add shows nothing, Loading
 * shows the small spinner, Menu shows EntryOptionsMenu tinted with the entry's foreground colours,
 * and NotAvailable inserts the comment trailing spacer. For example, a note whose action is
 * Loading shows a spinner in place of its options button until the state changes.
 */
@Composable
internal fun SingleEntryRowCommentWithMenu(
    text: String,
    contextAction: ContextActionUiModel,
    enabled: Boolean,
    colors: SingleDayEntryColors,
    onContextActionButtonClick: () -> Unit,
    onContextMenuDismissRequest: () -> Unit,
    onContextMenuOptionClick: (ContextMenuOption) -> Unit,
    header: String
) {
    SingleEntryRowComment(
        header = header,
        text = text,
        color = colors.background
    ) {
        when (contextAction) {
            is ContextActionUiModel.Add -> Unit

            is ContextActionUiModel.Loading -> ContextOptionLoadingOption()

            is ContextActionUiModel.Menu -> EntryOptionsMenu(
                menu = contextAction,
                enabled = enabled,
                enabledColor = colors.foreground,
                disabledColor = colors.foregroundDisabled,
                onActionButtonClick = onContextActionButtonClick,
                onDismissRequest = onContextMenuDismissRequest,
                onOptionClick = onContextMenuOptionClick
            )

            is ContextActionUiModel.NotAvailable -> SingleEntryRowCommentTrailingSpacer()
        }
    }
}

/**
 * Main line of any entry: icon, a text column, the value and a trailing action control, all on the
 * entry's background colour. The trailing control depends on entry.contextAction, and both its
 * Menu and Add variants report the action-button click through the same
 * contract.onContextActionButtonClick(entry).
 */
@Composable
internal fun SingleEntryRowMainContent(
    entry: SingleDayEntry,
    enabled: Boolean,
    contract: EntryContract
) {
    SingleEntryRowContainer(color = entry.colors.background) {
        SingleEntryRowIcon(painter = painterResource(entry.drawableResource))
        // weight(1f) lets the text column take all remaining width, pushing the value and trailing
        // control to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = entry.text.asString(),
                color = legacyTextDark,
                style = MaterialTheme.typography.body1
            )
            (entry as? EntryUiModel)?.costCentersLabel?.let {
                Text(
                    text = it,
                    color = legacyTextLight,
                    style = MaterialTheme.typography.body1
                )
            }
            // Optional third line; entries without a subtitle render only the title and, when
            // present, the cost-centers line.
            entry.subtitle?.let {
                Text(
                    text = it.asString(),
                    color = legacyTextLight,
                    style = MaterialTheme.typography.body1
                )
            }
        }
        // A null value becomes an empty string, so the Text is still emitted in the same position
        // between the text column and the trailing control.
        Text(
            text = entry.value?.asString().orEmpty(),
            color = legacyTextDark,
            style = MaterialTheme.typography.body1
        )
        // NotAvailable reserves a space_xl gap, Loading shows the 48dp spinner box, Menu shows the
        // options menu and Add shows the add-time button.
        when (val contextAction = entry.contextAction) {
            is ContextActionUiModel.NotAvailable -> Spacer(Modifier.width(spacing.space_xl))
            is ContextActionUiModel.Loading -> ContextOptionLoadingOption()
            is ContextActionUiModel.Menu -> {
                // The menu is usable only when the entry allows its main menu and the screen is
                // not processing; option clicks are reported with the entry's id.
                val menuEnabled = entry.isMainContextMenuEnabled() && enabled
                EntryOptionsMenu(
                    menu = contextAction,
                    enabled = menuEnabled,
                    enabledColor = entry.colors.foreground,
                    disabledColor = entry.colors.foregroundDisabled,
                    onActionButtonClick = { contract.onContextActionButtonClick(entry) },
                    onDismissRequest = contract::onContextMenuDismissRequest,
                    onOptionClick = { option ->
                        contract.onContextMenuOptionClick(
                            entryId = entry.id,
                            option = option
                        )
                    }
                )
            }

            is ContextActionUiModel.Add -> {
                // With enabled false, the && short-circuits and isAddButtonEnabled is not
                // evaluated; the button is greyed out either way.
                val menuEnabled = enabled && entry.isAddButtonEnabled()
                AddContextAction(
                    enabled = menuEnabled,
                    foreground = entry.colors.foreground,
                    foregroundDisabled = entry.colors.foregroundDisabled,
                    onClick = { contract.onContextActionButtonClick(entry) }
                )
            }
        }
    }
}

/**
 * Add-time icon button; its tint follows the same enabled flag passed to the IconButton, so a
 * disabled button is drawn with the entry's disabled foreground colour.
 */
@Composable
private fun AddContextAction(
    enabled: Boolean,
    foreground: Color,
    foregroundDisabled: Color,
    onClick: () -> Unit
) {
    IconButton(onClick = onClick, enabled = enabled) {
        // The tint is set explicitly and chosen by enabled, so the icon changes colour whenever
        // the enabled flag changes.
        Icon(
            painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_add_time),
            contentDescription = stringResource(R.string.tcm_single_day_view_fill_missing_punch_content_description),
            modifier = Modifier.size(PctyIconSize.Sm.value),
            tint = if (enabled) {
                foreground
            } else {
                foregroundDisabled
            }
        )
    }
}

/**
 * Small 18-size spinner centred in a fixed 48dp box, so it fills a slot the size of a standard
 * icon-button touch target.
 */
@Composable
private fun ContextOptionLoadingOption() {
    Box(modifier = Modifier.size(48.dp)) {
        PctyCircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = legacyBlue700,
            size = LegacyProgressIndicatorSize.xs18,
            strokeWidth = 2.5.dp
        )
    }
}

/**
 * Null-tolerant date label: a null Day or a null date gives an empty string; otherwise the date is
 * formatted with the pattern abbreviated weekday, abbreviated month, day without a leading zero,
 * four-digit year.
 */
internal val Day?.formattedDate: String
    get() {
        return this?.date?.format("E, MMM d, yyyy").orEmpty()
    }

/**
 * Scrolls the requester's attached content into view only when the section is being expanded;
 * collapsing never scrolls.
 */
fun BringIntoViewRequester.bringIntoViewIfExpanded(
    expanded: Boolean,
    coroutineScope: CoroutineScope
) {
    if (expanded) {
        // bringIntoView suspends, so it is launched in the given scope; this function returns at
        // once and the scroll runs later, or never if the scope is cancelled first.
        coroutineScope.launch {
            bringIntoView()
        }
    }
}
