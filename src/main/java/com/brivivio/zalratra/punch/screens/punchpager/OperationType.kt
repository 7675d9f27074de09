package com.brivivio.zalratra.punch.screens.punchpager

import androidx.annotation.StringRes
import com.brivivio.zalratra.punch.R

/**
 * The state tag of a punch row that is not final yet. Each constant carries the string resource
 * for its tag label.
 */
enum class OperationType(@StringRes val tagTextResId: Int) {
    PendingCorrection(R.string.punch_activity_view_pending_correction),
    PendingPunch(R.string.punch_activity_view_pending_processing),
    Processing(R.string.punch_activity_view_processing),
}
