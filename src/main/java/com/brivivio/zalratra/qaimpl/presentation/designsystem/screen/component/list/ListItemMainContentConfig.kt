/*
 * Holds the editable text and line-limit settings for a list item's main content in the QA
 * preview, with limits defaulting to PctyListItemContentDefaults.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemContentDefaults

/**
 * Every field has a default, so a no-argument instance is a complete setup; the paragraphs, the
 * max-line limits and the heading leading content all accept null.
 */
internal data class ListItemMainContentConfig(
    val heading: String = "List Item",
    val leadParagraph: String? = "Paragraph text",
    val supportingParagraph: String? = "",
    val headingMaxLines: Int? = PctyListItemContentDefaults.headingMaxLines,
    val leadParagraphMaxLines: Int? = PctyListItemContentDefaults.paragraphMaxLines,
    val supportingParagraphMaxLines: Int? = PctyListItemContentDefaults.paragraphMaxLines,
    val headingLeadingContentConfig: ListItemHeadingLeadingContentConfig? = ListItemHeadingLeadingContentConfig(),
)
