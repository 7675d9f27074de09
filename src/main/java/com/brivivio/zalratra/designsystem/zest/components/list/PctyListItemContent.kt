/*
 * Public entry point for list item content that passes all thirteen of its arguments unchanged to
 * PctyBaseListItem and adds only their defaults. Optional parts start as null, role as Default and
 * alignment as Top. The heading is limited to one line and each description to three.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemHeadingLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingIcon

@Composable
public fun PctyListItemContent(
    heading: String,
    modifier: Modifier = Modifier,
    description: String? = null,
    description2: String? = null,
    headingLeadingContent: PctyListItemHeadingLeadingContent? = null,
    role: PctyListItemTextRole? = PctyListItemTextRole.Default,
    leadingContent: PctyListItemLeadingContent? = null,
    trailingIcon: PctyListItemTrailingIcon? = null,
    trailingContent: PctyListItemTrailingContent? = null,
    alignment: PctyListItemContentAlignment? = PctyListItemContentAlignment.Top,
    headingMaxLines: Int = PctyListItemContentDefaults.headingMaxLines,
    descriptionMaxLines: Int = PctyListItemContentDefaults.paragraphMaxLines,
    description2MaxLines: Int = PctyListItemContentDefaults.paragraphMaxLines
) {
    // Arguments are passed by name, so their order here need not match the base item's parameters.
    // The line limits come from PctyListItemContentDefaults rather than PctyListItemDefaults,
    // although both hold 1 and 3.
    PctyBaseListItem(
        heading = heading,
        description = description,
        description2 = description2,
        role = role,
        headingLeadingContent = headingLeadingContent,
        leadingContent = leadingContent,
        trailingContent = trailingContent,
        trailingIcon = trailingIcon,
        headingMaxLines = headingMaxLines,
        descriptionMaxLines = descriptionMaxLines,
        description2MaxLines = description2MaxLines,
        alignment = alignment,
        modifier = modifier
    )
}
