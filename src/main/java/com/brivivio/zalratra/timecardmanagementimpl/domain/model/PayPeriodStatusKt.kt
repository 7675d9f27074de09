/*
 * Maps each PayPeriodStatus to the string used as its analytics value.
 */
@file:JvmName("PayPeriodStatusKt")

package com.brivivio.zalratra.timecardmanagementimpl.domain.model

/**
 * The when has no else branch, so adding a status stops this from compiling until the new status
 * gets a string. Each string is the enum name in lower camel case.
 */
val PayPeriodStatus.analyticsValue: String
    get() = when (this) {
        PayPeriodStatus.Approved -> "approved"
        PayPeriodStatus.RequiresApproval -> "requiresApproval"
        PayPeriodStatus.Empty -> "empty"
        PayPeriodStatus.Unknown -> "unknown"
        PayPeriodStatus.PendingApproval -> "pendingApproval"
    }
