/*
 * Builds a QA preview screen for the floating action button. A lazy column holds one card titled
 * "Default" with its options hidden, and the card holds a horizontal row with a single button that
 * shows the legacy edit icon. The @Preview function renders the same content inside the legacy
 * theme.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctyfab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.R
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.buttons.common.PctyButtonComponentCard

@Composable
fun PctyFloatingActionButtonPreviewContent() {
    LazyColumn {
        // The column has just one item, so adding more sample cards means adding further item
        // blocks here.
        item { TypePreview() }
    }
}

@Composable
private fun TypePreview() {
    PctyButtonComponentCard(
        title = "Default",
        showOptions = false,
    ) {
        FloatingActionButtons()
    }
}

@Composable
private fun FloatingActionButtons() {
    // A horizontally scrolling row; space_xl sets both the edge padding and the gap between
    // buttons.
    LazyRow(
        contentPadding = PaddingValues(spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        item {
            // The click handler is empty, so tapping the sample button only shows its pressed
            // state and triggers no action.
            PctyFloatingActionButton(
                icon = PctyButtonIcon.Legacy(painter = painterResource(id = R.drawable.ic_edit)),
                onClick = { },
            )
        }
    }
}

@Composable
@Preview
private fun PctyFloatingActionButtonComponentPreview() {
    // The theme is applied only in this preview, so callers of the public content must supply
    // their own.
    LegacyBrivivioTheme {
        PctyFloatingActionButtonPreviewContent()
    }
}
