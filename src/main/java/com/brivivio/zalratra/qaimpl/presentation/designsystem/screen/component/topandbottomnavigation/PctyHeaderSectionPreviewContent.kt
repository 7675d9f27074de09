/*
 * Builds an interactive QA preview of PctyHeaderSection, with a row of dropdowns above the header
 * it controls. Each dropdown writes into its own remembered state, and every change recomposes the
 * header with the chosen type, alignment, optional top and bottom slots and density. The type menu
 * is built by hand from a fixed list, while the enum and boolean dropdowns handle the other
 * properties. One debug menu state is shared by the debug menu and the header's modifier, so
 * settings made in the menu apply to the rendered header.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.topandbottomnavigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionBottomContent
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionContentAlignment
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionType
import com.brivivio.zalratra.designsystem.zest.components.PctyHeaderSection
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink2
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink4
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink8
import com.brivivio.zalratra.designsystem.zest.theme.colors.green2
import com.brivivio.zalratra.designsystem.zest.theme.colors.green4
import com.brivivio.zalratra.designsystem.zest.theme.colors.green8
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewOptionDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

/**
 * List order is the order of the type dropdown. The two Custom entries show the Custom variant
 * with different background, text and content colours.
 */
private val headerSectionTypePreviewItems = listOf(
    HeaderSectionTypeDataWrapper(type = HeaderSectionType.Grey, name = "Grey"),
    HeaderSectionTypeDataWrapper(type = HeaderSectionType.Teal, name = "Teal"),
    HeaderSectionTypeDataWrapper(type = HeaderSectionType.Iris, name = "Iris"),
    HeaderSectionTypeDataWrapper(type = HeaderSectionType.IrisPattern, name = "IrisPattern"),
    HeaderSectionTypeDataWrapper(type = HeaderSectionType.Orange, name = "Orange"),
    HeaderSectionTypeDataWrapper(
        type = HeaderSectionType.Custom(
            backgroundColor = pink2,
            textColor = pink8,
            contentBackgroundColor = pink4,
        ),
        name = "Custom (Pink)"
    ),
    HeaderSectionTypeDataWrapper(
        type = HeaderSectionType.Custom(
            backgroundColor = green2,
            textColor = green8,
            contentBackgroundColor = green4,
        ),
        name = "Custom (Green)"
    )
)

@Composable
fun PctyHeaderSectionPreviewContent() {
    // The explicit type argument widens the state to HeaderSectionType. Without it the type would
    // be inferred from Grey alone, and later assignments of other variants, such as the Custom
    // entries, might not compile.
    var type by remember { mutableStateOf<HeaderSectionType>(HeaderSectionType.Grey) }
    var alignment by remember { mutableStateOf(HeaderSectionContentAlignment.Start) }
    var topContent by remember { mutableStateOf(true) }
    var bottomContent by remember { mutableStateOf(true) }
    var isDense by remember { mutableStateOf(false) }
    // This same state object goes to PreviewDebugMenu and to Modifier.debugger further down, which
    // links the menu to the previewed header.
    val debugMenuState = rememberPreviewDebugMenuState()

    PreviewCard {
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        ) {

            PreviewPropertiesRow {
                // Each list entry becomes a menu item. Clicking it stores that entry's type and
                // then calls the callback passed to the items lambda. The entry whose type equals
                // the current selection is disabled, so on first composition Grey cannot be picked
                // again.
                PreviewOptionDropdown(
                    items = { headerSectionTypePreviewItems.forEach { item ->
                        PctyMenuItem(
                            text = item.name,
                            onClick = { type = item.type; it() },
                            enabled = item.type != type,
                        )
                    } },
                    button = { expand -> DropdownButton("Type", expand) }
                )
                // The options come from the enum type of the current value, so any new
                // HeaderSectionContentAlignment constant shows up here without changes to this
                // code.
                PreviewEnumDropdown(
                    label = "Alignment",
                    value = alignment,
                    onValueChange = { alignment = it }
                )
                // When this is false the header receives null for its top slot rather than an
                // empty lambda.
                PreviewBooleanDropdown(
                    label = "Top content",
                    value = topContent,
                    onValueChange = { topContent = it }
                )
                PreviewBooleanDropdown(
                    label = "Bottom content",
                    value = bottomContent,
                    onValueChange = { bottomContent = it }
                )

                // isDense only reaches the header through HeaderSectionBottomContent, so its
                // toggle is offered only while bottom content is on. Its state survives while
                // hidden, so turning bottom content back on restores the last density.
                if (bottomContent) {
                    PreviewBooleanDropdown(
                        label = "isDense",
                        value = isDense,
                        onValueChange = { isDense = it }
                    )
                }

                // This is the last item in the properties row, after the conditional isDense
                // toggle.
                PreviewDebugMenu(state = debugMenuState)
            }
            // Heading, title and top padding are fixed, so only the values chosen in the dropdowns
            // change between recompositions.
            PctyHeaderSection(
                type = type,
                heading = "Heading value",
                topPadding = spacing.space_9xl,
                modifier = Modifier.debugger(state = debugMenuState),
                title = "Title value",
                alignment = alignment,
                topContent = if (topContent) {
                    {
                        // The inner braces form the composable lambda passed as the top slot. The
                        // outer braces are the if branch that returns it.
                        Text(
                            text = "Top content",
                        )
                    }
                } else null,
                bottomContent = if (bottomContent) {
                    // The bottom slot is wrapped in HeaderSectionBottomContent, which carries the
                    // density flag together with its content. It is rebuilt on each recomposition
                    // with the current isDense value.
                    HeaderSectionBottomContent(
                        isDense = isDense,
                        content = {
                            Text(
                                text = "Bottom content",
                            )
                        }
                    )
                } else null,
            )
        }
    }
}

/**
 * This IDE preview wraps the interactive content in the legacy theme, so spacing and colours
 * resolve outside the running app.
 */
@Composable
@Preview
private fun PctyHeaderSectionPreviewContentPreview() {
    LegacyBrivivioTheme {
        PctyHeaderSectionPreviewContent()
    }
}
