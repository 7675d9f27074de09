/*
 * Renders one time-correction entry in the single-day view as a column with a colored background.
 * The column holds a header row (icon, label, value and a chevron button), then a note if the
 * request comment has text, then a wrapping row of quick-action buttons. CorrectionEntryRow passes
 * the correction model down to the private Info, Note and QuickActions composables. Clicks go back
 * to the caller through the two callbacks.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry.SingleEntryRowIcon
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel

/**
 * The background and text colors come from correction.colors. There is no end padding on the
 * column, while Note adds its own end padding.
 */
@Composable
internal fun CorrectionEntryRow(
    enabled: Boolean,
    correction: EntryUiModel.Correction,
    onQuickActionClick: (EntryQuickAction) -> Unit,
    onChevronClick: () -> Unit,
) {
    Column(
        Modifier
            .background(correction.colors.background)
            .padding(
                start = spacing.space_xl,
                top = spacing.space_md,
                bottom = spacing.space_xl,
            ),
    ) {
        Info(correction, onChevronClick)
        // A blank comment (empty or whitespace only) skips both the note and its spacer, so the
        // quick actions sit right under the header row.
        if (correction.requestComment.isNotBlank()) {
            Note(correction.requestComment)
            Spacer(Modifier.height(spacing.space_md))
        }
        // Both flags must be true. For example, enabled = true with canEdit = false still gives
        // disabled quick actions.
        QuickActions(
            correction = correction,
            enabled = correction.canEdit && enabled,
            onQuickActionClick = onQuickActionClick,
        )
    }
}

@Composable
private fun Info(
    correction: EntryUiModel.Correction,
    onChevronClick: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        SingleEntryRowIcon(
            painterResource(correction.drawableResource),
            verticalPadding = spacing.space_none,
        )

        Spacer(modifier = Modifier.width(spacing.space_lg))

        // weight(1f) lets the label take all remaining width, which pushes the value and the
        // chevron to the row's end.
        Text(
            text = correction.text.asString(),
            modifier = Modifier.weight(1f),
            color = correction.colors.foreground,
        )
        Text(
            text = correction.value.asString(),
            color = correction.colors.foreground,
        )
        Spacer(modifier = Modifier.width(spacing.space_lg))
        // The chevron does not depend on the enabled flag, so details can be opened even when the
        // quick actions are disabled.
        IconButton(onClick = onChevronClick) {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = stringResource(
                    id = com.brivivio.zalratra.timecardmanagement.R.string.tcm_single_day_view_correction_details_hint,
                ),
                tint = correction.colors.foreground,
            )
        }
    }
}

@Composable
private fun Note(note: String) {
    // The start padding is the width of an Xxxl icon, followed by a space_lg spacer, so the note
    // starts indented from the column's start padding.
    Row(
        Modifier
            .padding(
                start = PctyIconSize.Xxxl.value,
                end = spacing.space_xl,
                top = spacing.space_md,
            ),
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(Modifier.width(spacing.space_lg))
        Icon(
            painter = painterResource(R.drawable.ic_chat_bubble_outlined),
            contentDescription = null,
            modifier = Modifier.padding(top = spacing.space_xxs),
        )
        Spacer(Modifier.width(spacing.space_md))
        Text(
            text = note,
            style = legacyBody2Regular,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun QuickActions(
    correction: EntryUiModel.Correction,
    enabled: Boolean,
    onQuickActionClick: (EntryQuickAction) -> Unit,
) {
    // The spacer at the next line is itself a FlowRow item, so only the first line of actions is
    // indented. Actions that wrap start at the row's left edge, shifted left by space_xxs like the
    // rest.
    FlowRow(Modifier.offset(x = -spacing.space_xxs)) {
        Spacer(Modifier.width(PctyIconSize.Xxxl.value))
        // Each button gets the same enabled flag. Its click lambda captures that button's own
        // action, so the caller receives the action that was tapped.
        correction.quickActions.forEach {
            QuickAction(
                action = it,
                onClick = { onQuickActionClick(it) },
                enabled = enabled,
            )
        }
    }
}
