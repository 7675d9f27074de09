/*
 * Renders a full-width primary save button inside a bottom bar content scope, taking its label
 * from a string resource and passing clicks straight to the caller.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.punchv2.R

/**
 * As an extension on PctyBottomBarContent, it can only be called within that receiver's scope, and
 * it keeps no state of its own.
 */
@Composable
internal fun PctyBottomBarContent.CostCentersAssignBottomBarSaveButton(
    onSaveButtonClick: () -> Unit
) {
    // The caller's lambda is passed as onClick unchanged, so nothing runs here between a tap and
    // the callback.
    PctyButton(
        text = stringResource(R.string.punch_cost_center_button_save),
        type = PctyButtonType.Common.Primary,
        width = PctyButtonWidth.Fill,
        onClick = onSaveButtonClick,
        modifier = Modifier.padding(spacing.space_xl)
    )
}
