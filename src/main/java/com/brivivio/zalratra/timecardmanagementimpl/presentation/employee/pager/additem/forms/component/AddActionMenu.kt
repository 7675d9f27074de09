/*
 * Renders the add action in a top bar. When the state is shown, an icon sits in a box with a
 * dropdown menu anchored to it, and each add item in the state becomes a menu row. Icon clicks,
 * row clicks and dismissals are passed to the AddActionContract. Whether the menu is open comes
 * only from state.isExpanded, so the contract's handlers must update the state for the menu to
 * open or close.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component

import androidx.compose.foundation.layout.Box
import androidx.compose.material.DropdownMenu
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.corepresentation.components.PctyMenuUiItemData
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettingsPermissions
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.AddActionContract

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
internal fun AddTopBarEndAction(
    state: AddActionState,
    contract: AddActionContract
) {
    // Hidden draws nothing, so neither the icon nor the menu appears.
    when (state) {
        is AddActionState.Hidden -> {}
        is AddActionState.Shown -> {
            AddActionMenu(
                state = state,
                contract = contract
            ) {
                PctyTopBarAction.PctyTopBarActionIcon(
                    painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_add_time),
                    contentDescription = stringResource(com.brivivio.zalratra.timecardmanagement.R.string.tcm_add_time_title),
                    enabled = state.isEnabled,
                    tint = if (state.isEnabled) {
                        MaterialTheme.colors.surface
                    } else {
                        colors.text.disabled
                    },
                    onClick = contract::onAddActionIconClick,
                )
            }
        }
    }
}

@Composable
internal fun AddActionMenu(
    state: AddActionState.Shown,
    contract: AddActionContract,
    content: @Composable () -> Unit
) {
    // Wrapping content and the menu in one Box lets the DropdownMenu anchor to the icon.
    Box(
        contentAlignment = Alignment.Center
    ) {
        content()
        DropdownMenu(
            expanded = state.isExpanded,
            onDismissRequest = contract::onMenuClose,
        ) {
            // Rows appear in list order; an empty list opens a menu with no rows.
            state.items.forEach { item ->
                PctyMenuItem(
                    PctyMenuUiItemData(
                        item.title,
                        { contract.onAddItemClick(item) },
                    )
                )
            }
        }
    }
}

/**
 * Keeps the fixed order AddTime, AddCorrection, AddPayType, AddAdjustment and drops each item
 * whose flag is false; for example, only canAddCorrection and canAddAdjustment true gives
 * [AddCorrection, AddAdjustment].
 */
internal fun TimeCardSettingsPermissions.getMenuItems(): ImmutableList<AddActionState.AddMenuItem> =
    listOfNotNull(
        AddActionState.AddMenuItem.AddTime.takeIf { canAddTimeEntry },
        AddActionState.AddMenuItem.AddCorrection.takeIf { canAddCorrection },
        AddActionState.AddMenuItem.AddPayType.takeIf { canAddPayTypeEntry },
        AddActionState.AddMenuItem.AddAdjustment.takeIf { canAddAdjustment },
    ).toImmutableList()
