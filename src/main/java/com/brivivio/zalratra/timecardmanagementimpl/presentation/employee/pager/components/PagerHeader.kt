/*
 * Draws the header of an employee time card page: an avatar on the left and, beside it, a column
 * with the full name, a lighter subtitle and an optional wrapping group of tags. Every value shown
 * comes from the single EmployeeTimeCardUiItem passed in. The caller must always supply the
 * modifier, because it has no default.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyHeadlineRegular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.TimeCardTag
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeTimeCardUiItem

@Composable
internal fun PagerHeader(
    personInfo: EmployeeTimeCardUiItem,
    modifier: Modifier
) {
    // The avatar is separated from the text column twice over: once by this spacedBy gap and once
    // by its own end padding. The visible gap is therefore space_xl plus space_lg.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
        verticalAlignment = Alignment.Top,
    ) {
        PctyAvatar(
            modifier = Modifier.padding(end = spacing.space_lg),
            initials = personInfo.avatar.initials,
            url = personInfo.avatar.imageUrl,
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(bottom = spacing.space_xxs),
                text = personInfo.fullName,
                style = legacyHeadlineRegular
            )
            Text(
                text = personInfo.subtitle,
                color = legacyTextLight,
                style = legacyFootnoteRegular
            )
            // When there are no tags, both the spacer and the FlowRow are skipped. This means no
            // empty space is left under the subtitle.
            if (personInfo.tags.isNotEmpty()) {
                Spacer(modifier = Modifier.height(spacing.space_md))
                // The FlowRow wraps tags onto new lines when they run past the available width. It
                // uses the same space_xs gap between tags and between rows.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
                    verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                ) {
                    personInfo.tags.forEach {
                        TimeCardTag(tag = it)
                    }
                }
            }
        }
    }
}
