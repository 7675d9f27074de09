/*
 * Draws a full-width band 8 dp tall in the secondary background color with a primary-colored
 * bottom border, which separates groups of popover menu options. The file also includes a preview
 * of the divider.
 */
package com.brivivio.zalratra.designsystem.zest.components.popovermenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * Divider to group options in a popover menu.
 */
@Composable
fun PctyPopoverMenuGroupDivider(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier starts the chain, and the width, background, height and border are
    // appended after it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.background.secondary)
            .height(8.dp)
            .bottomBorder(
                borders.weight.default,
                colors.border.primary,
            ),
    )
}

@Preview
@Composable
private fun Preview() {
    PctyPopoverMenuGroupDivider()
}
