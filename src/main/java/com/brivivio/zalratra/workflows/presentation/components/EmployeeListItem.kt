/*
 * Renders an employee summary in Compose: a title above a row that pairs an avatar with three
 * stacked text lines for name, position with id, and an employee-since date. The private preview
 * draws the same item inside the legacy theme with sample values.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews

/**
 * Silences the long-parameter-list check, since the item takes seven separate values rather than
 * one model object.
 */
@Suppress("LongParameterList")
@Composable
internal fun EmployeeListItem(
    title: String,
    name: String,
    position: String,
    id: String,
    employeeSince: String,
    imageUrl: String?,
    initials: String
) {
    Column(Modifier.fillMaxWidth()) {

        ListItemTitle(text = title)

        // The top padding keeps the avatar and text row apart from the title above it.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = spacing.space_md),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            PctyAvatar(
                url = imageUrl,
                initials = initials,
                size = AvatarSize.Medium
            )

            // weight(1f) gives this column whatever row width is left after the avatar is
            // measured, so long text wraps inside the row.
            Column(
                Modifier
                    .weight(1f)
                    .padding(start = spacing.space_md, top = spacing.space_xs),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = name,
                    style = MaterialTheme.typography.subtitle2
                        .copy(fontWeight = FontWeight.W700)
                )
                // Position and id are the two format arguments of the position_with_id resource,
                // so the resource decides their order and separators, e.g. "Construction Worker I"
                // and "ASJIREGD" in the preview.
                Text(
                    text = stringResource(R.string.position_with_id, position, id),
                    style = MaterialTheme.typography.body2
                )
                // The employee-since text is shown exactly as passed in, so any date formatting
                // must happen before this call.
                Text(
                    text = employeeSince,
                    style = MaterialTheme.typography.body2,
                    color = legacyTextLight
                )
            }
        }
    }
}

@WorkflowsPreviews
@Composable
private fun EmployeeListItemPreview() {
    // The preview is wrapped in the legacy theme so the item renders under the theme it is
    // previewed with.
    LegacyBrivivioTheme {
        EmployeeListItem(
            title = "A",
            name = "John Smith",
            position = "Construction Worker I",
            id = "ASJIREGD",
            employeeSince = "12 December 2017",
            imageUrl = "",
            initials = ""
        )
    }
}
