/*
 * Renders a QA preview card in which a status tag can be edited live. The current tag settings
 * live in one saveable config value: the properties editor reads it and writes a replacement back
 * through its callback, and the tag below draws from it. A debug menu state is created once and
 * shared by the menu control and the tag's modifier.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewStatusTagConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewStatusTagProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
fun PctyStatusTagPreviewContent() {
    // The saver supplies a saveable form for the config, so rememberSaveable can restore the
    // user's chosen settings after the activity is recreated.
    var config by rememberSaveable(stateSaver = PreviewStatusTagConfig.previewPreviewStatusTagConfigSaver) {
        mutableStateOf(
            PreviewStatusTagConfig(),
        )
    }
    // The same state object goes to both the menu and the tag's debugger modifier, which ties the
    // menu to this tag.
    val menuState = rememberPreviewDebugMenuState()

    PreviewCard {
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start,
        ) {
            // The callback swaps in a whole new config; assigning the delegated state triggers
            // recomposition, so the tag below picks up the edit.
            PreviewStatusTagProperties(
                config = config,
                onConfigChange = { config = it },
            )
            PreviewPropertiesRow {
                PreviewDebugMenu(
                    state = menuState,
                )
            }
            // Text and type always come from the latest config, so the tag mirrors the editor's
            // current values.
            PctyStatusTag(
                text = config.text,
                type = config.statusTagType,
                modifier = Modifier.debugger(menuState),
            )
        }
    }
}

@Preview
@Composable
private fun PctyStatusTagPreviewContentPreview() {
    // The preview renders the content inside LegacyBrivivioTheme.
    LegacyBrivivioTheme {
        PctyStatusTagPreviewContent()
    }
}
