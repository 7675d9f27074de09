/*
 * Previews the three progress indicators, circular, linear and indeterminate linear, each in its
 * own preview function inside BrivivioTheme rather than the legacy theme. Every call passes no
 * arguments, so each preview shows the component with its default parameters only.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.ProgressIndicatorSize
import com.brivivio.zalratra.corepresentation.theme.LightGray

@Preview
@Composable
private fun PctyCircularProgressIndicatorPreview() {
    BrivivioTheme {
        PctyCircularProgressIndicator()
    }
}

@Preview
@Composable
private fun PctyLinearProgressIndicatorPreview() {
    BrivivioTheme {
        PctyLinearProgressIndicator()
    }
}

/**
 * Kept as a separate preview, so the indeterminate variant renders in its own frame apart from the
 * plain linear one.
 */
@Preview
@Composable
private fun PctyIndeterminateLinearProgressIndicatorPreview() {
    BrivivioTheme {
        PctyIndeterminateLinearProgressIndicator()
    }
}
