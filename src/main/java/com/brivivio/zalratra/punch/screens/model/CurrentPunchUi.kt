/*
 * Lists the punch states a screen can show, each tied to the string resource that labels it.
 */
package com.brivivio.zalratra.punch.screens.model

import androidx.annotation.StringRes
import com.brivivio.zalratra.punch.R

enum class CurrentPunchUi(@StringRes val stringResource: Int) {
    ClockedIn(R.string.punch_state_clocked_in),
    ClockedOut(R.string.punch_state_clocked_out),
    TransferredClockedIn(R.string.punch_state_transferred_clocked_in),
    AtLunch(R.string.punch_state_at_lunch),
    OnBreak(R.string.punch_state_on_break),
    /**
     * Unknown takes its label from the core presentation module's resources.
     */
    Unknown(com.brivivio.zalratra.corepresentation.R.string.empty_string),
}
