/*
 * Lists the pending and processing states a punch operation can show, each tied to the string
 * resource for its tag label.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager

import androidx.annotation.StringRes
import com.brivivio.zalratra.punchv2.R

enum class OperationType(@StringRes val tagTextResId: Int) {
    PendingCorrection(R.string.punch_activity_view_pending_correction),
    PendingPunch(R.string.punch_activity_view_pending_processing),
    Processing(R.string.punch_activity_view_processing),
}
