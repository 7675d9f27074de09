/*
 * Renders a section header for lists: the given string in Material subtitle2 at medium weight,
 * padded on three sides and tagged for UI tests.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyListCellHeader(text: String) {
    // No bottom padding is applied, so the gap below the header comes from whatever follows it;
    // the test tag lets UI tests find it.
    Text(
        text = text,
        modifier = Modifier
            .padding(start = spacing.space_xl, top = spacing.space_xl, end = spacing.space_xl)
            .testTag(ComponentsTestIds.listCellHeader),
        style = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.W500)
    )
}

@Preview
@Composable
private fun PctyListCellHeaderPreview() {
    LegacyBrivivioTheme {
        PctyListCellHeader("<SECTION_TITLE>")
    }
}
