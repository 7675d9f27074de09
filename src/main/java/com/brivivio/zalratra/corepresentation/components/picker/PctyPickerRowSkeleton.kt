/*
 * Draws the loading placeholder for one picker row as an empty, padded, full-width surface that
 * takes its shape from the theme and uses a fixed grey colour.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyPickerRowSkeleton() {
    // The content is empty and no height is set here, so the drawn size depends only on the
    // modifier chain and the Surface defaults.
    Surface(
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .padding(top = spacing.space_xl)
            .fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = legacyGraphite200,
    ) { }
}

/**
 * Wrapped in LegacyBrivivioTheme because the skeleton reads MaterialTheme shapes.
 */
@Preview
@Composable
private fun PctyPickerRowSkeletonPreview() {
    LegacyBrivivioTheme {
        PctyPickerRowSkeleton()
    }
}
