package com.brivivio.zalratra.chatpresentation.screens.conversation

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

@Composable
fun ChatCameraDropdownMenu(
    isExpanded: Boolean,
    listeners: ChatListeners.Menu
) {
    val density = LocalDensity.current
    // Float.MAX_VALUE lasts only until the first layout pass, which sets the offset to the negated
    // parent height in dp. A parent 120 px tall at density 2 gives y = -60. A missing parent gives 0.
    val verticalOffset = remember {
        mutableFloatStateOf(Float.MAX_VALUE)
    }
    DropdownMenu(
        expanded = isExpanded,
        onDismissRequest = listeners.onDismiss,
        // Shift the menu up by the parent's height so it opens above the anchor
        modifier = Modifier.onGloballyPositioned { coordinates ->
            verticalOffset.floatValue = -(coordinates.parentCoordinates?.size?.height?.toFloat() ?: 0f) / density.density
        },
        offset = DpOffset(
            x = 0.dp,
            y = verticalOffset.floatValue.dp
        )
    ) {
        // Item taps call the listeners only. Closing the menu depends on the caller updating
        // isExpanded.
        DropdownMenuItem(
            onClick = listeners.onCameraItemClick,
            content = {
                Text("Camera")
            }
        )
        DropdownMenuItem(
            onClick = listeners.onGalleryItemClick,
            content = {
                Text("Gallery")
            }
        )
    }
}
