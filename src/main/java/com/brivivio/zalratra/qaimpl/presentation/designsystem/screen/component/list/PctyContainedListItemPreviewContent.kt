/*
 * Builds a QA screen for trying out the contained list item component.
 * PctyContainedListItemPreviewContent keeps every setting in remembered state, shows editor
 * sections that write back into that state, and passes the resolved values down to
 * ComponentContent. ComponentContent adds the loading, critical and debug controls and wraps the
 * item in a shimmer provider and a clickable modifier. ContainedListItemContent then draws either
 * the critical or the regular component. The critical flag is owned by the top-level composable
 * and changes only through onCriticalChanged, so the editors and the rendered item always read the
 * same value.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyCriticalContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemContentDefaults
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyContainedListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemHeadingLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingIcon
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

@Composable
fun PctyContainedListItemPreviewContent() {
    val context = LocalContext.current
    // Starts false, so the screen first shows the regular item with the regular main content
    // config.
    var isCritical by remember { mutableStateOf(false) }
    var mainContentConfig by remember { mutableStateOf(ListItemMainContentConfig()) }
    // The critical variant starts with only a heading; its paragraphs, heading leading content and
    // supporting max lines are null. ContainedListItemContent passes only the heading and the
    // leading content to the critical component.
    var criticalMainContentConfig by remember {
        mutableStateOf(
            ListItemMainContentConfig(
                heading = "Failed successfully",
                leadParagraph = null,
                supportingParagraph = null,
                headingLeadingContentConfig = null,
                supportingParagraphMaxLines = null,
            )
        )
    }
    var leadingContentConfig by remember { mutableStateOf(ListItemLeadingContentConfig()) }
    var trailingIconConfig by remember { mutableStateOf(ListItemTrailingIconConfig()) }
    // This is the only config built with the context and with showOnlyContainedListTypes set; both
    // go straight into ListItemTrailingContentConfig.
    var trailingContentConfig by remember {
        mutableStateOf(ListItemTrailingContentConfig(showOnlyContainedListTypes = true, context = context))
    }

    Column(Modifier.verticalScroll(rememberScrollState())) {
        // The critical variant keeps its own main content configuration
        val mainConfig = if (isCritical) criticalMainContentConfig else mainContentConfig
        // Edits go to whichever config is currently shown. Changing text while critical leaves the
        // regular config untouched, and switching back shows the earlier regular values again.
        ListItemMainContentProperties(mainConfig) {
            if (isCritical) criticalMainContentConfig = it else mainContentConfig = it
        }
        ListItemLeadingContentProperties(leadingContentConfig) { leadingContentConfig = it }
        // The trailing editors are hidden in critical mode because the critical component never
        // receives these values. Their state is still remembered, so the settings come back when
        // critical is turned off.
        if (!isCritical) {
            ListItemTrailingIconProperties(trailingIconConfig) { trailingIconConfig = it }
            ListItemTrailingContentProperties(trailingContentConfig) { trailingContentConfig = it }
        }

        ComponentContent(
            isCritical = isCritical,
            heading = mainConfig.heading,
            leadParagraph = mainConfig.leadParagraph,
            supportingParagraph = mainConfig.supportingParagraph,
            headingLeadingContent = mainConfig.headingLeadingContentConfig?.calculateListItemHeadingLeadingContent(),
            headingMaxLines = mainConfig.headingMaxLines,
            leadParagraphMaxLines = mainConfig.leadParagraphMaxLines,
            supportingParagraphMaxLines = mainConfig.supportingParagraphMaxLines,
            leadingContent = leadingContentConfig.calculateListItemLeadingContent(),
            trailingIcon = trailingIconConfig.calculateListItemTrailingIcon(),
            trailingContent = trailingContentConfig.calculateContainedListItemTrailingContent {
                // The produced trailing content gets a callback that replaces
                // trailingContentConfig. Anything it changes lands in the same state the trailing
                // editor shows.
                trailingContentConfig = it
            },
            onCriticalChanged = { isCritical = it },
        )
    }
}

/**
 * Renders the preview card for both variants. isCritical is hoisted to the caller, which also
 * switches the editor sections. isLoading and the debug menu state stay local to this card.
 */
@Composable
private fun ComponentContent(
    isCritical: Boolean,
    heading: String,
    leadParagraph: String?,
    supportingParagraph: String?,
    headingLeadingContent: PctyListItemHeadingLeadingContent?,
    headingMaxLines: Int?,
    leadParagraphMaxLines: Int?,
    supportingParagraphMaxLines: Int?,
    leadingContent: PctyListItemLeadingContent?,
    trailingIcon: PctyListItemTrailingIcon?,
    trailingContent: PctyContainedListItemTrailingContent?,
    onCriticalChanged: (Boolean) -> Unit,
) = PreviewCard {
    val context = LocalContext.current

    Column(Modifier.padding(spacing.space_lg)) {
        val debugState = rememberPreviewDebugMenuState()
        // Only the shimmer reads this flag; the editor configs above never see it.
        var isLoading by remember { mutableStateOf(false) }

        SectionTitle("Preview")

        PreviewPropertiesRow {
            PreviewBooleanDropdown("Loading: $isLoading", value = isLoading) { isLoading = it }
            // The dropdown holds no state of its own. It reports the choice upward, and the new
            // isCritical comes back down as a parameter on the next recomposition.
            PreviewBooleanDropdown("Is critical: $isCritical", value = isCritical) { onCriticalChanged(it) }
            PreviewDebugMenu(debugState)
        }

        // Everything drawn inside the provider, which here is only the list item, receives the
        // loading flag.
        ShimmerProvider(isLoading = isLoading) {
            // The interaction source is remembered so press state survives recomposition. It is
            // shared with the ripple indication, whose colour comes from the theme.
            val interactionSource = remember { MutableInteractionSource() }
            val indication = ripple(color = colors.background.primaryActive)

            // The clickable and debugger modifier is built once and handed to whichever variant is
            // drawn, so both variants show the click toast and are tied to the debug menu.
            ContainedListItemContent(
                isCritical = isCritical,
                heading = heading,
                leadParagraph = leadParagraph,
                supportingParagraph = supportingParagraph,
                headingLeadingContent = headingLeadingContent,
                headingMaxLines = headingMaxLines,
                leadParagraphMaxLines = leadParagraphMaxLines,
                supportingParagraphMaxLines = supportingParagraphMaxLines,
                leadingContent = leadingContent,
                trailingIcon = trailingIcon,
                trailingContent = trailingContent,
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    role = Role.Button,
                    onClick = { Toast.makeText(context, "List Item Clicked", Toast.LENGTH_SHORT).show() }
                ).debugger(debugState),
            )
        }
    }
}

/**
 * Chooses the component from isCritical and resolves each null max-lines value to the library
 * default.
 */
@Composable
private fun ContainedListItemContent(
    isCritical: Boolean,
    heading: String,
    leadParagraph: String?,
    supportingParagraph: String?,
    headingLeadingContent: PctyListItemHeadingLeadingContent?,
    headingMaxLines: Int?,
    leadParagraphMaxLines: Int?,
    supportingParagraphMaxLines: Int?,
    leadingContent: PctyListItemLeadingContent?,
    trailingIcon: PctyListItemTrailingIcon?,
    trailingContent: PctyContainedListItemTrailingContent?,
    modifier: Modifier,
) {
    val context = LocalContext.current

    if (isCritical) {
        // The critical variant uses only the heading and leading content; paragraphs, max lines
        // and trailing parts are ignored. Its background is set through the modifier because no
        // backgroundColor argument is passed. Reset shows a toast.
        PctyCriticalContainedListItem(
            title = heading,
            onResetClick = { Toast.makeText(context, "Reset Clicked", Toast.LENGTH_SHORT).show() },
            leadingContent = leadingContent,
            modifier = modifier.background(colors.background.primary),
        )
    } else {
        // Null limits fall back to the library defaults. For example, with headingMaxLines null
        // the title uses PctyListItemContentDefaults.headingMaxLines. Both paragraphs share the
        // paragraphMaxLines default.
        PctyContainedListItem(
            modifier = modifier,
            title = heading,
            description = leadParagraph,
            description2 = supportingParagraph,
            headingLeadingContent = headingLeadingContent,
            leadingContent = leadingContent,
            trailingIcon = trailingIcon,
            trailingContent = trailingContent,
            backgroundColor = colors.background.primary,
            titleMaxLines = headingMaxLines ?: PctyListItemContentDefaults.headingMaxLines,
            descriptionMaxLines = leadParagraphMaxLines ?: PctyListItemContentDefaults.paragraphMaxLines,
            description2MaxLines = supportingParagraphMaxLines ?: PctyListItemContentDefaults.paragraphMaxLines,
        )
    }
}

/**
 * Renders the whole screen in its starting state, which is the regular item with default configs
 * and loading off.
 */
@Preview
@Composable
private fun PctyContainedListItemPreviewContentPreview() {
    PctyContainedListItemPreviewContent()
}
