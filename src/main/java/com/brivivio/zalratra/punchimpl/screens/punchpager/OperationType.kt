/*
 * Lists the three operation states that can be tagged, each tied to the string resource used for
 * its tag text.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

import androidx.annotation.StringRes

import com.brivivio.zalratra.punch.R

enum class OperationType(@StringRes val tagTextResId: Int) {
    PendingCorrection(R.string.punch_activity_view_pending_correction),
    PendingPunch(R.string.punch_activity_view_pending_processing),
    Processing(R.string.punch_activity_view_processing),
}
