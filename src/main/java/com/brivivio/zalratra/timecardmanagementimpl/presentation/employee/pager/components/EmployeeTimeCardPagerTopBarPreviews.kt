/*
 * Shows PctyTopBar with a title-and-subtitle label and a back button in two variants: one with a
 * subtitle string and one with a null subtitle. Both variants take the title from the tcm_title
 * string resource, color it with MaterialTheme.colors.surface and color the subtitle with
 * legacyGraphite400. Each gives the back button an empty click handler, so tapping it does
 * nothing. These are public functions, unlike the private previews in the sibling files.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.AddActionContract
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddTopBarEndAction

/**
 * Passes only startTitle and startIcon to PctyTopBar. The subtitle is a literal string rather than
 * a resource.
 */
@Preview
@Composable
fun DisabledAddButtonPreview() {
    // The theme wrapper gives MaterialTheme.colors.surface a value from the app theme in the
    // preview.
    LegacyBrivivioTheme {
        // Only the title, subtitle and back button are drawn; no end options are passed.
        PctyTopBar(
            startTitle = {
                PctyTopBarTextWithSubtitleLabel(
                    text = stringResource(id = R.string.tcm_title),
                    subtitle = "Jane Doe",
                    textColor = MaterialTheme.colors.surface,
                    subtitleColor = legacyGraphite400
                )
            },
            startIcon = { PctyTopBarBackButton(onClick = {}) }
        )
    }
}

/**
 * A null subtitle shows the title alone.
 */
@Preview
@Composable
fun NoSubtitlePreview() {
    LegacyBrivivioTheme {
        // Identical arguments to DisabledAddButtonPreview except the subtitle, so the two previews
        // differ in the subtitle line alone.
        PctyTopBar(
            startTitle = {
                PctyTopBarTextWithSubtitleLabel(
                    text = stringResource(id = R.string.tcm_title),
                    subtitle = null,
                    textColor = MaterialTheme.colors.surface,
                    subtitleColor = legacyGraphite400
                )
            },
            startIcon = { PctyTopBarBackButton(onClick = {}) }
        )
    }
}
