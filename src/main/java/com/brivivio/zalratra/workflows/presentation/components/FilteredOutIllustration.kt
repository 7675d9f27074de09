/*
 * Shows the shared Illustration in its Search style with the workflows_page_filtered_out string
 * resource; the preview wraps it in the legacy theme.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.workflows.R

@Composable
fun FilteredOutIllustration() {
    Illustration(
        text = stringResource(R.string.workflows_page_filtered_out),
        type = IllustrationType.Search
    )
}

@Preview
@Composable
private fun FilteredOutIllustrationPreview() {
    LegacyBrivivioTheme {
        FilteredOutIllustration()
    }
}
