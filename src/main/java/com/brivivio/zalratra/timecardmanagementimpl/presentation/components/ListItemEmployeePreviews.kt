/*
 * Previews the employee list item in three variants: a standard summary, a long job title and a
 * minimal summary. Each one wraps its matching PreviewContent function in LegacyBrivivioTheme, and
 * that function supplies the item itself.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Preview
@Composable
private fun EmployeeListItemSummaryPreview() {
    LegacyBrivivioTheme {
        EmployeeListItemSummaryPreviewContent()
    }
}

@Preview
@Composable
private fun EmployeeListItemSummaryLongJobTitlePreview() {
    LegacyBrivivioTheme {
        EmployeeListItemSummaryLongJobTitlePreviewContent()
    }
}

@Preview
@Composable
private fun EmployeeListItemMinimalSummaryPreview() {
    LegacyBrivivioTheme {
        EmployeeListItemMinimalSummaryPreviewContent()
    }
}
