/*
 * Draws an approve action as a full-width design-system button driven by an ApproveButtonUiState.
 * The state supplies the text, whether the button is primary, whether it is enabled and whether a
 * checkmark icon appears. The caller supplies the loading flag, the click handler, the modifier
 * and an extra enabled flag.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.ApproveButtonUiState

@Composable
internal fun ApproveButton(
    approveButton: ApproveButtonUiState,
    isLoading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The type is Primary when isPrimary is set, otherwise Default. The icon is passed as null
    // unless showCheckmarkIcon is set.
    PctyButton(
        text = approveButton.text.asString(),
        type = if (approveButton.isPrimary) PctyButtonType.Common.Primary else PctyButtonType.Common.Default,
        width = PctyButtonWidth.Fill,
        isLoading = isLoading,
        // The button is active only when both the state and the caller allow it
        isDisabled = !(approveButton.isEnabled && enabled),
        icon = if (approveButton.showCheckmarkIcon) PctyButtonIcon.Legacy(painterResource(R.drawable.ic_checkmark_not_filled)) else null,
        onClick = onClick,
        modifier = modifier
    )
}
