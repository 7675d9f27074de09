/*
 * Builds an interactive preview of the actionable tile: a card of property controls sits above a
 * live tile, and both are driven by the same state. All state lives in the top composable as
 * remembered mutable values. The Properties composable holds no state; it gets each value plus a
 * setter lambda, so every edit flows back up, triggers recomposition, and redraws the tile below.
 * The alignment picks which top-content variant is built, and the boolean flags decide whether
 * each icon slot gets a composable lambda or null.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tile

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.tile.PctyActionableTile
import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyTileTopContent
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

@Composable
internal fun PctyActionableTilePreviewContent() {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
    ) {
        // The context is read here during composition because the onClick lambda runs later,
        // outside composition, where LocalContext cannot be read.
        val context = LocalContext.current
        // remember keeps each value across recompositions, but all of them reset to these defaults
        // if this composable leaves the composition.
        var title by remember { mutableStateOf("Actionable Tile Title") }
        var paragraph1 by remember { mutableStateOf("This is the 1st paragraph") }
        var paragraph2 by remember { mutableStateOf("This is the 2nd paragraph") }
        var alignment: TileAlignment by remember { mutableStateOf(TileAlignment.LeftAligned) }
        // The slot flags are kept apart from the alignment. Switching alignment hides their
        // controls but does not clear them, so switching back restores the earlier choices.
        var leadingContent by remember { mutableStateOf(false) }
        var trailingContent by remember { mutableStateOf(false) }
        var topContent by remember { mutableStateOf(false) }
        // Icon choices persist even while their slot flag is false, so re-enabling a slot brings
        // back the last picked icon.
        var leadingIcon: PreviewZestIcon by remember { mutableStateOf(PreviewZestIcon.Circle) }
        var trailingIcon: PreviewZestIcon by remember { mutableStateOf(PreviewZestIcon.ChevronRight) }
        var topIcon: PreviewZestIcon by remember { mutableStateOf(PreviewZestIcon.Circle) }

        PreviewCard {
            // The scroll sits inside the card so the controls can scroll when they outgrow it.
            // Padding comes after verticalScroll, so it is part of the scrolled content rather
            // than a fixed border.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(spacing.space_lg),
                verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
            ) {
                // Each value is paired with a setter that assigns the delegated state. That
                // assignment is what makes both Properties and the tile below recompose.
                Properties(
                    title = title,
                    paragraph1 = paragraph1,
                    paragraph2 = paragraph2,
                    alignment = alignment,
                    leadingContent = leadingContent,
                    trailingContent = trailingContent,
                    topContent = topContent,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    topIcon = topIcon,
                    onTitleChange = { title = it },
                    onParagraph1Change = { paragraph1 = it },
                    onParagraph2Change = { paragraph2 = it },
                    onAlignmentChange = { alignment = it },
                    onLeadingContentChange = { leadingContent = it },
                    onTrailingContentChange = { trailingContent = it },
                    onTopContentChange = { topContent = it },
                    onLeadingIconChange = { leadingIcon = it },
                    onTrailingIconChange = { trailingIcon = it },
                    onTopIconChange = { topIcon = it },
                )
            }
        }

        // The tile is a sibling of the card in the outer Column, so it renders below the controls
        // and spaced from them by space_lg.
        PctyActionableTile(
            label = title,
            topContent = when (alignment) {
                TileAlignment.LeftAligned -> PctyTileTopContent.LeftAligned(
                    leadingContent = if (leadingContent) {
                        {
                            // All three slot icons share the same size and color, so only the
                            // selected PreviewZestIcon differs between slots.
                            PctyIcon(
                                icon = PctyButtonIcon.Zest(leadingIcon.icon),
                                size = PctyIconSize.Xl,
                                color = colors.content.primary,
                                contentDescription = null,
                            )
                        }
                    } else null,

                    trailingContent = if (trailingContent) {
                        {
                            PctyIcon(
                                icon = PctyButtonIcon.Zest(trailingIcon.icon),
                                size = PctyIconSize.Xl,
                                color = colors.content.primary,
                                contentDescription = null,
                            )
                        }
                    } else null,
                )

                // The centered variant has a single slot, driven only by topContent and topIcon.
                TileAlignment.Centered -> PctyTileTopContent.Centered(
                    content = if (topContent) {
                        {
                            PctyIcon(
                                icon = PctyButtonIcon.Zest(topIcon.icon),
                                size = PctyIconSize.Xl,
                                color = colors.content.primary,
                                contentDescription = null,
                            )
                        }
                    } else null,
                )
            },
            description = paragraph1,
            secondaryText = paragraph2,
            onClick = {
                context.showShortToast("Tile clicked: $title")
            },
            modifier = Modifier.padding(horizontal = spacing.space_lg),
        )
    }
}

/**
 * Stateless control panel: it renders the given values and reports changes only through the
 * callbacks, so the caller decides what an edit does.
 */
@Composable
private fun Properties(
    title: String,
    paragraph1: String,
    paragraph2: String,
    alignment: TileAlignment,
    leadingContent: Boolean,
    trailingContent: Boolean,
    topContent: Boolean,
    leadingIcon: PreviewZestIcon,
    trailingIcon: PreviewZestIcon,
    topIcon: PreviewZestIcon,
    onTitleChange: (String) -> Unit,
    onParagraph1Change: (String) -> Unit,
    onParagraph2Change: (String) -> Unit,
    onAlignmentChange: (TileAlignment) -> Unit,
    onLeadingContentChange: (Boolean) -> Unit,
    onTrailingContentChange: (Boolean) -> Unit,
    onTopContentChange: (Boolean) -> Unit,
    onLeadingIconChange: (PreviewZestIcon) -> Unit,
    onTrailingIconChange: (PreviewZestIcon) -> Unit,
    onTopIconChange: (PreviewZestIcon) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
    ) {
        // The controls shown depend on the alignment, so only the properties used by the selected
        // tile variant can be edited.
        PreviewPropertiesRow {
            PreviewEnumDropdown(
                label = "Alignment",
                value = alignment,
                onValueChange = onAlignmentChange,
            )

            // Example: LeftAligned with leading true and trailing false shows the alignment
            // dropdown, both boolean dropdowns, and one icon picker for the leading icon.
            if (alignment == TileAlignment.LeftAligned) {
                PreviewBooleanDropdown(
                    label = "Leading Content",
                    value = leadingContent,
                    onValueChange = onLeadingContentChange,
                )
                PreviewBooleanDropdown(
                    label = "Trailing Content",
                    value = trailingContent,
                    onValueChange = onTrailingContentChange,
                )
                // An icon picker appears only when its slot is enabled, because a disabled slot
                // would not render the icon.
                if (leadingContent) {
                    PreviewZestIconsDropdown(leadingIcon, onLeadingIconChange)
                }
                if (trailingContent) {
                    PreviewZestIconsDropdown(trailingIcon, onTrailingIconChange)
                }
            }

            // This is checked separately rather than with else, so any alignment value other than
            // these two shows only the alignment dropdown.
            if (alignment == TileAlignment.Centered) {
                PreviewBooleanDropdown(
                    label = "Top Content",
                    value = topContent,
                    onValueChange = onTopContentChange,
                )
                if (topContent) {
                    PreviewZestIconsDropdown(topIcon, onTopIconChange)
                }
            }
        }

        // The text fields are controlled: the shown text comes from the parent's state. Typing
        // only changes it because onTitleChange writes back into that state.
        TextField(
            value = title,
            onValueChange = onTitleChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Title") },
        )

        TextField(
            value = paragraph1,
            onValueChange = onParagraph1Change,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Paragraph 1") },
        )

        TextField(
            value = paragraph2,
            onValueChange = onParagraph2Change,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Paragraph 2") },
        )
    }
}

/**
 * A small Context extension keeps the tile's onClick short. It always uses the short toast
 * duration.
 */
private fun Context.showShortToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
