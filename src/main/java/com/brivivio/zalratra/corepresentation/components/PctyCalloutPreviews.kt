/*
 * Composable previews that render sample components with empty click handlers. Three functions
 * draw an outlined button with a transparent background and the theme's small shape, three draw an
 * icon button holding the close icon, and the last stacks one callout per callout type in a
 * column. None of them take parameters or hold state.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton

@Composable
fun outlinedButtonPreview() {
    // The transparent color is passed as the button's background color.
    val buttonColor = Color.Transparent

    LegacyPctyOutlinedButton(text = "Button", onClick = {}, buttonBackgroundColor = buttonColor, shape = MaterialTheme.shapes.small)
}

@Composable
fun closeIconPreview() {
    // A null content description gives the icon no label for accessibility services.
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_close),
            null
        )
    }

    IconButton(
        onClick = {},
        content = closeIcon
    )
}

@Composable
fun outlinedButtonPreviewAlt() {
    val buttonColor = Color.Transparent

    LegacyPctyOutlinedButton(text = "Button", onClick = {}, buttonBackgroundColor = buttonColor, shape = MaterialTheme.shapes.small)
}

@Composable
fun closeIconPreviewAlt() {
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_close),
            null
        )
    }

    IconButton(
        onClick = {},
        content = closeIcon
    )
}

@Composable
fun closeIconPreviewSecond() {
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_close),
            null
        )
    }

    IconButton(
        onClick = {},
        content = closeIcon
    )
}

@Composable
fun outlinedButtonPreviewThird() {
    val buttonColor = Color.Transparent

    LegacyPctyOutlinedButton(text = "Button", onClick = {}, buttonBackgroundColor = buttonColor, shape = MaterialTheme.shapes.small)
}

@Composable
fun columnCalloutPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Warning and Error are built with a drawable resource id, while the other four types are
        // referenced without arguments.
        val types = listOf(
            CalloutType.Info,
            CalloutType.Success,
            CalloutType.Neutral,
            CalloutType.Pending,
            CalloutType.Warning(R.drawable.ic_warning),
            CalloutType.Error(R.drawable.ic_error_white_filled)
        )

        for (type in types) {
            // The label uses the runtime class's simple name, so the Warning entry reads "Preview
            // of Warning"; a class with no simple name would give "Preview of null".
            PctyCallout("Preview of ${type::class.simpleName}", type)
        }
    }
}
