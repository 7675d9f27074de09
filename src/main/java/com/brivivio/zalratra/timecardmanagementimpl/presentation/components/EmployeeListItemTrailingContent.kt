/*
 * Builds the trailing content of an employee list row: a column aligned to the end that stacks an
 * optional subtitle above an optional overtime caption. Each text is limited to one line and uses
 * a light text colour.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R

object EmployeeListItemTrailingContent {
    /**
     * Either argument may be null, and a null one is skipped. With both null the column draws no
     * text but keeps its padding.
     */
    @Composable
    fun Summary(subtitle: String?, overtimeHours: String?) {
        Column(
            modifier = Modifier.padding(
                start = spacing.space_lg,
                end = spacing.space_xl
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            subtitle?.let { value ->
                Text(
                    text = value,
                    maxLines = 1,
                    style = legacySubtitle1ListItem.copy(color = legacyTextLight)
                )
            }
            // The raw value is not shown alone. It fills the placeholder of a string resource, so
            // a value such as "2.5" appears inside that resource's formatted text.
            overtimeHours?.let {  value ->
                Text(
                    text = stringResource(R.string.tcm_overtime_abbreviation_with_value, value),
                    maxLines = 1,
                    style = legacyCaptionListItem.copy(color = legacyTextLight)
                )
            }
        }
    }
}
