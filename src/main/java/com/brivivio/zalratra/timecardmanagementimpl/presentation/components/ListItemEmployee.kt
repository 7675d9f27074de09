/*
 * Renders one tappable employee row from a ListItemEmployeeUiState: an avatar, a column with name,
 * subtitle and optional tags, then an optional trailing slot. The whole row reports taps through
 * onClick, and the column's weight pushes any trailing content to the end edge.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun ListItemEmployee(
    employee: ListItemEmployeeUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    trailingContent: @Composable (EmployeeListItemTrailingContent.() -> Unit)? = null,
) {
    // clickable comes first in the chain, so the tap target covers the border, background and
    // padding. Padding is added only on the start side, so the column or trailing content runs to
    // the end edge.
    Row(
        modifier = modifier
            .clickable(
                onClick = onClick,
                role = Role.Button,
            )
            .bottomBorder(borders.weight.default, legacyDividerColor)
            .background(MaterialTheme.colors.surface)
            .padding(vertical = spacing.space_xl)
            .padding(start = spacing.space_xl),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Aligning the avatar to the top overrides the row's vertical centring, so it stays at the
        // top when tags make the column taller than the avatar.
        PctyAvatar(
            modifier = Modifier
                .padding(end = spacing.space_lg)
                .align(Alignment.Top),
            url = employee.avatar.imageUrl,
            initials = employee.avatar.initials,
        )

        // Without tags the text column is centred next to the avatar
        val tagsModifier = when (employee.tags.isEmpty()) {
            true -> Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)

            // weight(1f) gives the column all width left after the avatar and trailing content, so
            // long text wraps or ellipsizes instead of pushing the trailing slot off screen.
            false -> Modifier
                .weight(1f)
        }
        Column(
            modifier = tagsModifier,
        ) {
            // The name is held to one line and the subtitle below to two, both ending in an
            // ellipsis, so a row's text height stays bounded apart from tags.
            Text(
                text = employee.fullName,
                style = legacyBody1Bold.copy(color = legacyTextDark),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Spacer(
                modifier = Modifier
                    .height(spacing.space_xs),
            )

            Text(
                text = employee.subtitle,
                style = legacyBody2Regular.copy(color = legacyTextLight),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            // Both the spacer and the tag flow are skipped when tags are empty, so tagless rows
            // get no extra gap.
            if (employee.tags.isNotEmpty()) {
                Spacer(
                    modifier = Modifier
                        .height(spacing.space_md),
                )

                // FlowRow wraps tags onto new lines once they exceed the column width, with
                // space_xs gaps both across and between lines.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
                    verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                ) {
                    employee.tags.forEach { tag ->
                        TimeCardTag(tag)
                    }
                }
            }
        }

        // The lambda runs with EmployeeListItemTrailingContent as its receiver, so callers can use
        // that scope's members. A null lambda adds nothing to the row.
        trailingContent?.invoke(EmployeeListItemTrailingContent)
    }
}
