/*
 * Interactive showcase for the title bar: saveable state holds the chosen text variant, the title
 * and hint strings, the expanded flag and the leading and trailing slot choices. Controls in a
 * properties row write to that state, and each change recomposes the title bar below, which reads
 * the same variables. A private invoke extension turns each slot choice into composable content,
 * and a preview function renders the screen in the IDE.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
internal fun PctyTitleBarPreviewContent() {
    // Each setting uses rememberSaveable, so choices survive configuration changes such as
    // rotation; the defaults show both title and hint with a close button on each side.
    var type by rememberSaveable { mutableStateOf(Type.TitleAndHint) }
    // The initial title is built from three LoremIpsum words and the hint from five; typing in the
    // fields replaces them.
    var title by rememberSaveable { mutableStateOf(LoremIpsum(3).asCoherentText()) }
    var hint by rememberSaveable { mutableStateOf(LoremIpsum(5).asCoherentText()) }
    var expanded by rememberSaveable { mutableStateOf(false) }
    var leadingContent by rememberSaveable { mutableStateOf(Content.Icon) }
    var trailingContent by rememberSaveable { mutableStateOf(Content.Icon) }
    // One state object is shared by the debug menu control and the debugger modifier on the title
    // bar, so that control acts on the bar shown below.
    val debugMenuState = rememberPreviewDebugMenuState()
    PreviewCard {
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PreviewPropertiesRow {
                PreviewEnumDropdown(
                    label = "Type",
                    value = type,
                    onValueChange = { type = it }
                )
                // Only variants that display a title show its field; while hidden, title keeps its
                // saved value, so switching from Hint back to Title restores the earlier text.
                if (type == Type.TitleAndHint || type == Type.Title) {
                    // Arguments are positional, and both text fields are fixed at 100 dp wide.
                    PctyInputText(
                        null as String?,
                        title,
                        { title = it },
                        Modifier.width(100.dp),
                        "Title"
                    )
                }
                if (type == Type.TitleAndHint || type == Type.Hint) {
                    PctyInputText(
                        null as String?,
                        hint,
                        { hint = it },
                        Modifier.width(100.dp),
                        "Hint"
                    )
                }
                PreviewEnumDropdown(
                    label = "Leading",
                    value = leadingContent,
                    onValueChange = { leadingContent = it }
                )
                PreviewEnumDropdown(
                    label = "Trailing",
                    value = trailingContent,
                    onValueChange = { trailingContent = it }
                )
                PreviewBooleanDropdown(
                    label = "Expanded",
                    value = expanded,
                    onValueChange = { expanded = it }
                )
                PreviewDebugMenu(state = debugMenuState)
            }
            // The text variant is built from current state: with type Hint only hint is passed and
            // title is ignored, while TitleAndHint passes both strings.
            PctyTitleBar(
                modifier = Modifier.debugger(state = debugMenuState),
                text = when (type) {
                    Type.Title -> PctyTitleBarText.Title(text = title)
                    Type.Hint -> PctyTitleBarText.Hint(text = hint)
                    Type.TitleAndHint -> PctyTitleBarText.TitleAndHint(title = title, hint = hint)
                },
                expanded = expanded,
                leading = { leadingContent() },
                trailing = { trailingContent() }
            )
        }
    }
}

/**
 * Lets the slot lambdas call leadingContent() and trailingContent() directly, mapping each choice
 * to what that slot draws.
 */
@Composable
private operator fun Content.invoke() {
    when (this) {
        // Nothing emits no composable, leaving the slot empty.
        Content.Nothing -> Unit
        // A 40 dp magenta square makes the slot's size and position easy to see.
        Content.Placeholder -> Box(
            modifier = Modifier
                .size(40.dp)
                .background(color = Color.Magenta)
        )
        // The click handler does nothing; the button only shows how an icon sits in the slot.
        Content.Icon -> PctyCloseButton(onClick = {})
    }
}

/**
 * Renders the screen in the IDE preview pane with its default state.
 */
@Composable
@Preview
private fun PctyTitleBarPreviewContentPreview() {
    PctyTitleBarPreviewContent()
}
