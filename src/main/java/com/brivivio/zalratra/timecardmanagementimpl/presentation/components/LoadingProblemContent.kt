/*
 * Shows a full-screen error page with the forms empty-content title and message, plus a preview of
 * it in the legacy theme.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.timecardmanagement.R

@Composable
fun LoadingProblemContent() {
    // fillMaxSize makes the page take all the space its parent offers.
    PctyErrorPage(
        modifier = Modifier.fillMaxSize(),
        title = stringResource(id = R.string.tcm_forms_empty_content_title),
        description = stringResource(id = R.string.tcm_forms_empty_content_message),
    )
}

@Preview(showBackground = true)
@Composable
private fun LoadingProblemContentPreview() {
    // The preview is wrapped in the legacy theme so theme-based styling resolves when it renders
    // in the IDE.
    LegacyBrivivioTheme {
        LoadingProblemContent()
    }
}
