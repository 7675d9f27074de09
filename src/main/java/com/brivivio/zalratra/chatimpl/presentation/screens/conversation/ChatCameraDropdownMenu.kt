package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun ChatCameraDropdownMenu(
    expanded: Boolean,
    listeners: ChatListeners.Menu,
) {
    val density = LocalDensity.current
    // Vertical offset that shifts the menu up by the height of its parent.
    val menuYOffset = remember {
        // Starts at Float.MAX_VALUE until the first layout pass replaces it with the negated
        // parent height.
        mutableFloatStateOf(Float.MAX_VALUE)
    }

    DropdownMenu(
        expanded = expanded,
        onDismissRequest = listeners.onDismiss,
        modifier = Modifier
            .onGloballyPositioned {
                // Negated so the menu shifts upward. A missing parent gives 0, so there is no
                // shift. The pixel height is converted to Dp using the screen density.
                menuYOffset.floatValue = -(it.parentCoordinates?.size?.height ?: 0) / density.density
            },
        offset = DpOffset(
            x = spacing.space_none,
            y = Dp(menuYOffset.floatValue)
        )
    ) {
        DropdownMenuItem(
            onClick = listeners.onCameraItemClick,
        ) {
            Text(text = "Camera")
        }
        DropdownMenuItem(
            onClick = listeners.onGalleryItemClick,
        ) {
            Text(text = "Gallery")
        }
    }
}
