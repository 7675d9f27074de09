/*
 * Shows a small tertiary button with a note icon. Its label is built from a string resource with
 * the note count filled in, and a tap is passed straight to onClick.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.designsystem.R as DesignSystemR

@Composable
internal fun PagerNoteCount(
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    PctyButton(
        modifier = modifier,
        text = stringResource(R.string.tcm_time_cards_notes_hint_title, count),
        type = PctyButtonType.Common.Tertiary,
        onClick = onClick,
        size = PctyButtonSize.Small,
        icon = PctyButtonIcon.Legacy(
            painter = painterResource(DesignSystemR.drawable.ic_note)
        ),
    )
}
