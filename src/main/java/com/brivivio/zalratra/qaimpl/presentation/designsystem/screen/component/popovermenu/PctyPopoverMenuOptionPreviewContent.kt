/*
 * Builds an interactive preview of the popover menu option, where a row of controls edits the
 * option's text, enabled flag and type, and the option below redraws with those values. Each
 * control writes back to its saveable state through its onValueChange lambda, so edits survive
 * recreation of the composition. One debug-menu state object links the debug menu control to the
 * previewed option.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.popovermenu

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.zest.components.popovermenu.PctyPopoverMenuOption
import com.brivivio.zalratra.designsystem.zest.components.popovermenu.PctyPopoverMenuOptionType
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
fun PctyPopoverMenuOptionPreviewContent() {
    val context = LocalContext.current

    // Starts from five lorem-ipsum words passed through asCoherentText, then holds whatever the
    // user types into the Text field.
    var text by rememberSaveable { mutableStateOf(LoremIpsum(5).asCoherentText()) }
    var enabled by rememberSaveable { mutableStateOf(true) }
    // The declared type lets this state hold any value the Type dropdown picks, not only the
    // Default starting value.
    var type: PctyPopoverMenuOptionType by rememberSaveable {
        mutableStateOf(
            PctyPopoverMenuOptionType.Default,
        )
    }
    // The same state object goes to PreviewDebugMenu and to Modifier.debugger on the option, so
    // changes in the menu reach the option.
    val debugMenuState = rememberPreviewDebugMenuState()

    PreviewCard {
        Column(modifier = Modifier.padding(spacing.space_lg)) {
            // FlowRow wraps the controls onto more lines when they do not fit the card width, with
            // space_lg gaps on both axes.
            FlowRow(
                modifier = Modifier.padding(bottom = spacing.space_lg),
                horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
                verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
                itemVerticalAlignment = Alignment.CenterVertically,
            ) {
                // A fixed 100dp width keeps the text field from taking the whole row.
                PctyInputText(
                    text = text,
                    onValueChange = { text = it },
                    label = "Text",
                    modifier = Modifier.width(100.dp),
                )
                PreviewBooleanDropdown(
                    label = "Enabled",
                    value = enabled,
                    onValueChange = { enabled = it },
                )
                PreviewEnumDropdown(
                    label = "Type",
                    value = type,
                    onValueChange = { type = it },
                )
                PreviewDebugMenu(state = debugMenuState)
            }

            // The click lambda is remembered with context as its key, so it is rebuilt only when
            // the context changes, and each click shows a short toast.
            PctyPopoverMenuOption(
                text = text,
                onClick = remember(context) {
                    { Toast.makeText(context, "onClick invoked", Toast.LENGTH_SHORT).show() }
                },
                enabled = enabled,
                type = type,
                modifier = Modifier.debugger(debugMenuState),
            )
        }
    }
}

/**
 * Takes no parameters, so it shows the content with the starting state set above.
 */
@Composable
private fun Preview() {
    PctyPopoverMenuOptionPreviewContent()
}
