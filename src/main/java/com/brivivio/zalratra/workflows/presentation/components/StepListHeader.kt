/*
 * Shows a list header whose start text comes from the step string resource, formatted with the
 * step number and the title, and includes a preview wrapped in the legacy theme.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.workflows.R

@Composable
fun StepListHeader(
    title: String,
    step: Int,
) {
    // The step and the title are passed to the resource as format arguments in that order.
    PctyListHeader(startText = stringResource(R.string.step, step, title))
}

@Preview("default")
@Composable
private fun StepListHeaderPreview() {
    LegacyBrivivioTheme {
        StepListHeader(
            title = "Sample Step Header",
            step = 3
        )
    }
}
