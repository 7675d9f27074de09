/*
 * Builds a QA overflow menu with two toggles that flip the flags of a shared
 * PreviewDebugMenuState, and a debugger modifier that reads the same flags to add magenta
 * highlights to any composable it decorates. The flags are Compose state, so toggling a menu item
 * recomposes every element that uses debugger with that state instance.
 * rememberPreviewDebugMenuState keeps the flags across configuration changes through the state's
 * Saver.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon

@Composable
private fun PreviewDebugMenuPreview() {
    PreviewDebugMenu(
        rememberPreviewDebugMenuState()
    )
}

@Composable
fun PreviewDebugMenu(state: PreviewDebugMenuState) {
    PreviewOptionDropdown(
        items = { collapse ->
            PctyMenuItem(
                text = "Highlighted background",
                painter = painterResource(ZestIcon.Checkmark.drawableRes).takeIf { state.backgroundChecked },
                onClick = {
                    state.backgroundChecked = !state.backgroundChecked
                    collapse()
                }
            )
            PctyMenuItem(
                text = "Highlighted border",
                painter = painterResource(ZestIcon.Checkmark.drawableRes).takeIf { state.borderChecked },
                onClick = {
                    state.borderChecked = !state.borderChecked
                    collapse()
                }
            )
        },
        button = { expand ->
            IconButton(onClick = expand) {
                Icon(Icons.Default.MoreVert, contentDescription = null)
            }
        }
    )
}

@Composable
fun rememberPreviewDebugMenuState(
    backgroundChecked: Boolean = false,
    borderChecked: Boolean = false
): PreviewDebugMenuState {
    // The initial arguments are read only when nothing is remembered or restored yet; after that
    // the saved Pair decides the flags, so new argument values do not reset a live state.
    return rememberSaveable(saver = PreviewDebugMenuState.Saver) {
        PreviewDebugMenuState(
            backgroundChecked = backgroundChecked,
            borderChecked = borderChecked
        )
    }
}

/** Adds a magenta border and/or a translucent magenta background, depending on [state]. */
fun Modifier.debugger(state: PreviewDebugMenuState): Modifier =
    (if (state.borderChecked) this.border(Dp.Hairline, color = Color.Magenta) else this)
        .let {
            // The border is applied first, so with both flags set the chain is border then
            // background; with neither set, the receiver Modifier is returned unchanged.
            if (state.backgroundChecked) it.background(Color.Magenta.copy(alpha = 0.25f)) else it
        }
