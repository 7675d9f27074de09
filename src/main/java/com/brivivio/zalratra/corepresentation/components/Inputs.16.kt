package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Lays out optional leading content, the main content and up to two trailing slots in one
 * vertically centred row, with space_lg between children by default.
 */
@Composable
private fun SingleRowInputCell(
    content: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(
        space = spacing.space_lg
    ),
    leadingContent: (@Composable PctyLeadingContent.() -> Unit)? = null,
    extraTrailingContent: (@Composable PctyTrailingContent.() -> Unit)? = null,
    trailingContent: (@Composable PctyTrailingContent.() -> Unit)? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null slot emits nothing, so spacedBy adds no gap for it; content always renders.
        leadingContent?.invoke(PctyLeadingContent)
        content()
        // trailingContent is placed before extraTrailingContent, the reverse of the parameter
        // order, so the extra content always sits at the far end of the row.
        trailingContent?.invoke(PctyTrailingContent)
        extraTrailingContent?.invoke(PctyTrailingContent)
    }
}

@Composable
@Preview
private fun ClickableInputCellPreview() {
    // Each preview wraps its content in LegacyBrivivioTheme so it renders under that theme.
    LegacyBrivivioTheme {
        ClickableInputCellPreviewContent()
    }
}

@Composable
@Preview
private fun PctyInputSelectPreview() {
    LegacyBrivivioTheme {
        PctyInputSelectPreviewContent()
    }
}
@Composable
@Preview
private fun PctyInputSelectWithTooltipPreview() {
    LegacyBrivivioTheme {
        PctyInputSelectWithTooltipPreviewContent()
    }
}

@Composable
@Preview
private fun PctyInputSelectWithImagePreview() {
    LegacyBrivivioTheme {
        PctyInputSelectWithImagePreviewContent()
    }
}

@Composable
@Preview
private fun PctyDecimalInputTextPreview() {
    LegacyBrivivioTheme {
        PctyDecimalInputTextPreviewContent()
    }
}

@Composable
@Preview
private fun PctyInputTimePreview() {
    LegacyBrivivioTheme {
        PctyInputTimePreviewContent()
    }
}

@Composable
@Preview
private fun PctyInputDatePreview() {
    LegacyBrivivioTheme {
        PctyInputDatePreviewContent()
    }
}

@Preview
@Composable
private fun PctyInputTextAreaPreview() {
    LegacyBrivivioTheme {
        PctyInputTextAreaPreviewContent(
            value = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Morbi dictum augue non dictum congue."
        )
    }
}
