/*
 * Holds one hard-coded breakdown of how the accessible balance is derived, as preformatted strings
 * that CalculationViewModel exposes.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.calculation

internal class CalculationStateHandler {

    /**
     * Every field is a display string, and no arithmetic happens in this class.
     */
    data class UiState(
        val grossEarningsDateRange: String,
        val grossEarnings: String,
        val grossAllowedPercentage: String,
        val grossAccessible: String,
        val pendingDeduction: String,
        val balance: String,
        val maxAmountPerPayment: String,
        val maxPaymentsPerMonth: String,
        val paymentLimitAmount: String,
    )

    /**
     * The figures agree: 50% of $1,200.00 is $600.00, and minus the $100.00 pending deduction that
     * leaves the $500.00 balance.
     */
    val uiState = UiState(
        grossEarningsDateRange = "Aug 1-15",
        grossEarnings = "$1,200.00",
        grossAllowedPercentage = "50%",
        grossAccessible = "$600.00",
        pendingDeduction = "$100.00",
        balance = "$500.00",
        maxAmountPerPayment = "$250.00",
        maxPaymentsPerMonth = "3",
        paymentLimitAmount = "$250.00",
    )
}
