package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize

/**
 * An id of a pay period; its value starts with the id of the policy it belongs to
 */
@Parcelize
@JvmInline
value class PayPeriodId(val value: String) : Parcelable {
    /**
     * Prefix check only: a policy id that begins a longer policy id also matches that policy's
     * periods.
     */
    internal fun matchesPolicyId(policyId: String) = value.startsWith(policyId)
}
