/*
 * Renders a list section heading as a single Text, taking both its color and its text style from
 * the shared theme according to a two-value size. Small pairs the secondary text color with the
 * smaller heading style, and Large pairs the primary color with the larger one. The two previews
 * show one size each.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.typography

@Composable
fun PctyListSectionDivider(
    text: String,
    size: PctyListSectionDividerSize,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = when (size) {
            // Both when expressions have no else branch, so a new size value will not compile
            // until it is mapped here.
            PctyListSectionDividerSize.Small -> colors.text.secondary
            PctyListSectionDividerSize.Large -> colors.text.primary
        },
        style = when (size) {
            PctyListSectionDividerSize.Small -> typography.heading.xxSmall
            PctyListSectionDividerSize.Large -> typography.heading.xSmall
        }
    )
}

@Preview(showBackground = true)
@Composable
private fun PctyListSectionDividerSmallPreview() {
    PctyListSectionDivider(
        text = "text_value",
        size = PctyListSectionDividerSize.Small,
    )
}

@Preview(showBackground = true)
@Composable
private fun PctyListSectionDividerLargePreview() {
    PctyListSectionDivider(
        text = "text_value",
        size = PctyListSectionDividerSize.Large,
    )
}
