/*
 * Combines six source flows into Loaded UI states. Once every source has emitted, any later
 * emission reads the latest values from a positional array, casts each one and adds the view
 * model's awaited default-selection flag. The file-level suppression gives access to the
 * coroutines library's internal combine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.brivivio.zalratra.accountswitchimpl.presentation

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

internal class LoadedUiStateFlow(
    private val flows: Array<Flow<Any?>>,
    private val viewModel: AccountSwitchViewModel,
) : Flow<AccountSwitchViewModel.UiState.Loaded> {
    override suspend fun collect(collector: FlowCollector<AccountSwitchViewModel.UiState.Loaded>) {
        // Each slot in the values array follows the order of flows. The sources must therefore
        // supply search text, list items, pending selection, screen state and the two Boolean
        // flags in that order, or the casts fail at runtime.
        collector.combineInternal(
            flows = flows,
            arrayFactory = { arrayOfNulls(flows.size) },
            transform = {
                @Suppress("UNCHECKED_CAST")
                emit(
                    AccountSwitchViewModel.UiState.Loaded(
                        searchText = it[SEARCH_TEXT] as String,
                        listItems = it[LIST_ITEMS] as ImmutableList<AccountSwitchViewModel.ListItem>,
                        pendingSelection = it[PENDING_SELECTION] as AccountSwitchViewModel.SelectableItem?,
                        screenState = it[SCREEN_STATE] as AccountSwitchViewModel.ScreenState,
                        isInDefaultSelectionMode = viewModel.isInDefaultSelectionMode.await(),
                        shouldSelectDefaultCompany = it[SHOULD_SELECT_DEFAULT_COMPANY] as Boolean,
                        shouldDisplayCompanySwitchMessage = it[SHOULD_DISPLAY_COMPANY_SWITCH_MESSAGE] as Boolean,
                    )
                )
            },
        )
    }

    /**
     * These are indices into the combined values array, so flows must hold at least six entries in
     * this order.
     */
    private companion object {
        const val SEARCH_TEXT = 0
        const val LIST_ITEMS = 1
        const val PENDING_SELECTION = 2
        const val SCREEN_STATE = 3
        const val SHOULD_SELECT_DEFAULT_COMPANY = 4
        const val SHOULD_DISPLAY_COMPANY_SWITCH_MESSAGE = 5
    }
}
