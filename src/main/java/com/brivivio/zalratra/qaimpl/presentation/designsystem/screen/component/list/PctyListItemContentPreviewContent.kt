/*
 * Builds an interactive QA screen for the list item content component. Four property editors each
 * hold one config in remembered state, and their current values are converted into content models
 * and passed to a preview card. Each edit replaces a whole state value, which recomposes the
 * preview. Clicking the previewed item flips the checkbox or radio state in the trailing content
 * config, so one state drives both its editor and the rendered item. The card adds its own
 * loading, alignment and heading role controls plus a debug menu state applied to the item.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemContent
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemContentAlignment
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemContentDefaults
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemTextRole
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemHeadingLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingIcon
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

/**
 * Owns all config state for the screen and wires each editor's callback back into its state, so
 * the editors and the preview read the same values.
 */
@Composable
internal fun PctyListItemContentPreviewContent() {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The context is read here because the trailing content config is built with it. Being
        // inside remember, that config keeps the context it got on first composition.
        val context = LocalContext.current
        // Each config lives in its own state, so an edit in one section recomposes only readers of
        // that state. remember keeps the values across recompositions but not after this
        // composable leaves composition.
        val mainConfigState = remember { mutableStateOf(ListItemMainContentConfig()) }
        val leadingConfigState = remember { mutableStateOf(ListItemLeadingContentConfig()) }
        val trailingIconConfigState = remember { mutableStateOf(ListItemTrailingIconConfig()) }
        val trailingContentConfigState = remember {
            mutableStateOf(ListItemTrailingContentConfig(context = context))
        }

        // Each properties section gets the current value and a callback that swaps in a whole new
        // config, so there is no partial mutation to keep in sync.
        ListItemMainContentProperties(
            config = mainConfigState.value,
            onConfigChange = { mainConfigState.value = it },
        )

        ListItemLeadingContentProperties(
            config = leadingConfigState.value,
            onConfigChange = { leadingConfigState.value = it },
        )

        ListItemTrailingIconProperties(
            config = trailingIconConfigState.value,
            onConfigChange = { trailingIconConfigState.value = it },
        )

        ListItemTrailingContentProperties(
            config = trailingContentConfigState.value,
            onConfigChange = { trailingContentConfigState.value = it },
        )

        // State values are read here during composition, so any config change recomposes the
        // preview. The heading leading content uses ?. and becomes null when its config is null,
        // which passes no heading leading content at all.
        ComponentContent(
            heading = mainConfigState.value.heading,
            leadParagraph = mainConfigState.value.leadParagraph,
            supportingParagraph = mainConfigState.value.supportingParagraph,
            headingLeadingContent = mainConfigState.value.headingLeadingContentConfig
                ?.calculateListItemHeadingLeadingContent(),
            headingMaxLines = mainConfigState.value.headingMaxLines,
            leadParagraphMaxLines = mainConfigState.value.leadParagraphMaxLines,
            supportingParagraphMaxLines = mainConfigState.value.supportingParagraphMaxLines,
            leadingContent = leadingConfigState.value.calculateListItemLeadingContent(),
            trailingIcon = trailingIconConfigState.value.calculateListItemTrailingIcon(),
            trailingContent = trailingContentConfigState.value
                .calculateListItemTrailingContent { trailingContentConfigState.value = it },
            onClick = {
                if (trailingContentConfigState.value.type ==
                    ListItemTrailingContentConfig.Type.Checkbox
                ) {
                    // Checkbox cycle on click: On goes to Off, Off goes to On, and Indeterminate
                    // goes to On. The when covers every ToggleableState value, so it needs no else
                    // branch.
                    trailingContentConfigState.value = trailingContentConfigState.value.copy(
                        checkboxState = when (trailingContentConfigState.value.checkboxState) {
                            ToggleableState.On -> ToggleableState.Off
                            ToggleableState.Off -> ToggleableState.On
                            ToggleableState.Indeterminate -> ToggleableState.On
                        },
                    )
                }
                if (trailingContentConfigState.value.type ==
                    ListItemTrailingContentConfig.Type.Radio
                ) {
                    // The radio flips on every click, so a second click deselects it. copy above
                    // keeps the type, so only one of the two branches can run per click.
                    trailingContentConfigState.value = trailingContentConfigState.value.copy(
                        radioSelected = trailingContentConfigState.value.radioSelected.not(),
                    )
                }
            },
        )
    }
}

/**
 * Renders the full screen, including every editor, in the IDE preview.
 */
@Composable
@Preview
private fun PctyListItemContentPreviewContentPreview() {
    PctyListItemContentPreviewContent()
}

/**
 * Receives already-built content models and nullable line limits. A null limit falls back to the
 * component defaults, and both paragraphs share the paragraph default.
 */
@Composable
private fun ComponentContent(
    heading: String,
    leadParagraph: String?,
    supportingParagraph: String?,
    headingLeadingContent: PctyListItemHeadingLeadingContent?,
    headingMaxLines: Int?,
    leadParagraphMaxLines: Int?,
    supportingParagraphMaxLines: Int?,
    leadingContent: PctyListItemLeadingContent?,
    trailingIcon: PctyListItemTrailingIcon?,
    trailingContent: PctyListItemTrailingContent?,
    onClick: () -> Unit,
) {
    // The lead and supporting paragraphs map to description and description2 on the component.
    PreviewCard {
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // These states belong to the card only, not to any config, so they start over whenever
            // the card re-enters composition. Loading starts false, alignment starts at Top and
            // the role starts at Default.
            val previewDebugMenuState = rememberPreviewDebugMenuState()
            val isLoading = remember { mutableStateOf(false) }
            val contentAlignment = remember { mutableStateOf(PctyListItemContentAlignment.Top) }
            val headingRole = remember { mutableStateOf(PctyListItemTextRole.Default) }

            SectionTitle(title = "Preview")
            PreviewPropertiesRow {
                // Changing a dropdown writes straight into the card's local state, and the labels
                // show the current value, for example "Loading: false".
                PreviewBooleanDropdown(
                    label = "Loading: ${isLoading.value}",
                    value = isLoading.value,
                    onValueChange = { isLoading.value = it },
                )

                PreviewEnumDropdown(
                    label = "Content Alignment: ${contentAlignment.value.name}",
                    value = contentAlignment.value,
                    onValueChange = { contentAlignment.value = it },
                )

                PreviewEnumDropdown(
                    label = "Heading Role: ${headingRole.value.name}",
                    value = headingRole.value,
                    onValueChange = { headingRole.value = it },
                )

                // The same debug menu state is passed to the debugger modifier on the item below,
                // which links the menu to that element.
                PreviewDebugMenu(state = previewDebugMenuState)
            }

            // The shimmer is driven only by the local loading flag, and the lambda's parameter is
            // ignored. In the item's modifier chain, the background comes before clickable so the
            // ripple draws over it. The interaction source is remembered so it survives
            // recomposition, and the debugger is applied last in the chain.
            ShimmerProvider(isLoading = isLoading.value) { _ ->
                PctyListItemContent(
                    heading = heading,
                    modifier = Modifier
                        .background(color = colors.background.primary)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(color = colors.background.primaryActive),
                            role = Role.Button,
                            onClick = onClick,
                        )
                        .debugger(state = previewDebugMenuState),
                    description = leadParagraph,
                    description2 = supportingParagraph,
                    headingLeadingContent = headingLeadingContent,
                    role = headingRole.value,
                    leadingContent = leadingContent,
                    trailingIcon = trailingIcon,
                    trailingContent = trailingContent,
                    alignment = contentAlignment.value,
                    headingMaxLines = headingMaxLines ?: PctyListItemContentDefaults.headingMaxLines,
                    descriptionMaxLines = leadParagraphMaxLines ?: PctyListItemContentDefaults.paragraphMaxLines,
                    description2MaxLines = supportingParagraphMaxLines ?: PctyListItemContentDefaults.paragraphMaxLines,
                )
            }
        }
    }
}
