/*
 * Builds an interactive showcase for the popover menu. Selectors in a properties row write into
 * saved state holders, and the menu reads those holders on each recomposition. The items choice
 * decides which options the menu's content lambda emits through the Items.invoke extension, while
 * the expanded flag controls whether the menu is shown and is cleared by the dismiss callback.
 * Every option click and every dismiss shows a short toast, so testers can see each callback fire.
 * One debug menu state object is passed both to its own control and to the menu's modifier.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.popovermenu

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.zest.components.popovermenu.PctyPopoverMenu
import com.brivivio.zalratra.designsystem.zest.components.popovermenu.PctyPopoverMenuGroupDivider
import com.brivivio.zalratra.designsystem.zest.components.popovermenu.PctyPopoverMenuOption
import com.brivivio.zalratra.designsystem.zest.components.popovermenu.PctyPopoverMenuOptionType
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
fun PctyPopoverMenuPreviewContent() {
    // The context is read here, during composition, because the dismiss lambda runs later as a
    // callback and cannot read LocalContext itself.
    val context = LocalContext.current
    // The selection starts on WithDivider, and rememberSaveable keeps the chosen value across
    // configuration changes.
    val itemsState = rememberSaveable { mutableStateOf(Items.WithDivider) }
    // The flag starts as true, so the menu is open on first display. After a dismiss it stays
    // closed until the Expanded selector sets it back to true.
    val expandedState = rememberSaveable { mutableStateOf(true) }
    val debugState = rememberPreviewDebugMenuState()

    PreviewCard {
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewPropertiesRow {
                PreviewEnumDropdown(
                    label = "Items",
                    value = itemsState.value,
                    onValueChange = { itemsState.value = it }
                )

                PreviewBooleanDropdown(
                    label = "Expanded",
                    value = expandedState.value,
                    onValueChange = { expandedState.value = it }
                )

                PreviewDebugMenu(debugState)
            }

            // Clearing expandedState in onDismissRequest is what actually hides the menu. Without
            // that line the menu would stay open after a dismiss and only the toast would appear.
            PctyPopoverMenu(
                modifier = Modifier.debugger(debugState),
                expanded = expandedState.value,
                onDismissRequest = {
                    context.showShortToast("onDismissRequest invoked")
                    expandedState.value = false
                },
            ) {
                // This is called inside the menu's content lambda, so the options it emits become
                // children of the menu.
                itemsState.value.invoke()
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    PctyPopoverMenuPreviewContent()
}

/**
 * The message is shown with the short duration.
 */
private fun Context.showShortToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * Each branch reads LocalContext for itself, because the onClick lambdas run outside composition
 * and cannot look it up when they fire.
 */
@Composable
private fun Items.invoke() {
    when (this) {
        // A single option that uses the Toggled type.
        Items.OneItem -> {
            val context = LocalContext.current
            PctyPopoverMenuOption(
                text = "Option 1",
                onClick = { context.showShortToast("onClick invoked") },
                type = PctyPopoverMenuOptionType.Toggled
            )
        }

        // Five options, one for each variant in use: default, Toggled, Destructive, disabled, and
        // a plain final option.
        Items.FiveItems -> {
            val context = LocalContext.current
            PctyPopoverMenuOption(
                text = "Option 1",
                onClick = { context.showShortToast("onClick invoked") }
            )
            PctyPopoverMenuOption(
                text = "Option 2",
                onClick = { context.showShortToast("onClick invoked") },
                type = PctyPopoverMenuOptionType.Toggled
            )
            PctyPopoverMenuOption(
                text = "Option 3",
                onClick = { context.showShortToast("onClick invoked") },
                type = PctyPopoverMenuOptionType.Destructive
            )
            // Because enabled is false, this option should not respond to clicks, even though an
            // onClick is still supplied.
            PctyPopoverMenuOption(
                text = "Option 4",
                onClick = { context.showShortToast("onClick invoked") },
                enabled = false
            )
            PctyPopoverMenuOption(
                text = "Option 5",
                onClick = { context.showShortToast("onClick invoked") }
            )
        }

        Items.WithDivider -> {
            val context = LocalContext.current
            PctyPopoverMenuOption(
                text = "Option 1",
                onClick = { context.showShortToast("onClick invoked") }
            )
            // The divider splits the options into two groups: Option 1 alone, then Options 2 and
            // 3.
            PctyPopoverMenuGroupDivider()
            PctyPopoverMenuOption(
                text = "Option 2",
                onClick = { context.showShortToast("onClick invoked") }
            )
            PctyPopoverMenuOption(
                text = "Option 3",
                onClick = { context.showShortToast("onClick invoked") }
            )
        }
    }
}
