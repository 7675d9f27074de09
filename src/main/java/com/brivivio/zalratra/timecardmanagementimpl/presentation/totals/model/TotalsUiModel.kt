/*
 * Holds totals display values as preformatted strings and approval flags, with null marking an
 * absent value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.model

data class TotalsUiModel(
    val totals: String?,
    val regular: String?,
    val supervisorApproved: Boolean?,
    val employeeApproved: Boolean?,
    val overtime: String?,
    val overtime2: String?,
    val unpaidTime: String?,
    val adjustments: String?
)
