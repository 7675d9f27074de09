/*
 * Builds an interactive preview of the selectable list item. Two property editors write into
 * shared state for the main text and the leading content, and the current values flow down into a
 * card that renders the item. The card keeps its own state for the item type, a loading flag and
 * the selection, and wraps the item in a shimmer provider driven by that flag. Each edit replaces
 * a whole config value, which recomposes the card with the new parameters.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemContentDefaults
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItemType
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
fun PctySelectableListItemPreviewContent() {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        // Holding both configs here lets the editors above and the card below share one source;
        // remember keeps them across recompositions instead of resetting to the default configs.
        val mainContentConfig = remember { mutableStateOf(ListItemMainContentConfig()) }
        val leadingContentConfig = remember { mutableStateOf(ListItemLeadingContentConfig()) }

        // The callback swaps in the whole new config object, so a change to any single field
        // counts as a new state value.
        ListItemMainContentProperties(config = mainContentConfig.value) {
            mainContentConfig.value = it
        }

        ListItemLeadingContentProperties(config = leadingContentConfig.value) {
            leadingContentConfig.value = it
        }

        // Max-line values may still be null here; they are resolved to component defaults inside
        // ComponentContent.
        ComponentContent(
            heading = mainContentConfig.value.heading,
            leadParagraph = mainContentConfig.value.leadParagraph,
            headingMaxLines = mainContentConfig.value.headingMaxLines,
            paragraphMaxLines = mainContentConfig.value.leadParagraphMaxLines,
            content = leadingContentConfig.value.calculateListItemLeadingContent(),
        )
    }
}

/**
 * Type, loading and selection are remembered in this card, so they survive changes to the text and
 * leading content passed in from the parent.
 */
@Composable
private fun ComponentContent(
    heading: String,
    leadParagraph: String?,
    headingMaxLines: Int?,
    paragraphMaxLines: Int?,
    content: PctyListItemLeadingContent?,
) {
    PreviewCard {
        Column(modifier = Modifier.padding(spacing.space_lg)) {
            val debugMenuState = rememberPreviewDebugMenuState()
            val isLoading = remember { mutableStateOf(false) }
            val type = remember { mutableStateOf(PctySelectableListItemType.Checkbox) }
            // Selection starts off and changes only when the rendered item is clicked.
            val isSelected = remember { mutableStateOf(false) }

            SectionTitle(title = "Preview")
            PreviewPropertiesRow {
                PreviewEnumDropdown(
                    label = "Type: ${type.value}",
                    value = type.value,
                    onValueChange = { type.value = it },
                )
                PreviewBooleanDropdown(
                    label = "Loading: ${isLoading.value}",
                    value = isLoading.value
                ) { isLoading.value = it }
                PreviewDebugMenu(debugMenuState)
            }

            // Toggling Loading changes only the flag given to the shimmer provider; the item's own
            // parameters stay the same.
            ShimmerProvider(isLoading = isLoading.value) {
                // Each click flips isSelected (false to true, then back to false). A null heading
                // limit falls back to the component default, while a given value such as 2 is used
                // as is.
                PctySelectableListItem(
                    heading = heading,
                    type = type.value,
                    isSelected = isSelected.value,
                    onClick = { isSelected.value = !isSelected.value },
                    leadingContent = content,
                    modifier = Modifier.debugger(debugMenuState),
                    headingMaxLines = headingMaxLines ?: PctyListItemContentDefaults.headingMaxLines,
                    descriptionMaxLines = paragraphMaxLines ?: PctyListItemContentDefaults.paragraphMaxLines,
                    description = leadParagraph,
                )
            }
        }
    }
}

/**
 * Shows the whole interactive screen in light and dark previews.
 */
@PreviewLightDark
@Composable
private fun DefaultPreview() {
    PctySelectableListItemPreviewContent()
}
