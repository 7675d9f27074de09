/*
 * Navigation arguments for the payroll totals screen: the payroll id, the tab to open, net
 * earnings, and a Type that is either overall totals for one date or totals for one named batch.
 */
package com.brivivio.zalratra.payrollimpl.presentation.navigation

import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsTab
import java.io.Serializable
import java.math.BigDecimal
import kotlinx.datetime.LocalDate

data class PayrollTotalsNavArgs(
    val payrollId: String,
    val type: Type,
    val selectedTab: PayrollTotalsTab,
    val netEarningsUsd: BigDecimal
) {
    /**
     * Type is Serializable so TypeNavType can carry it with the default Serializable serializer.
     */
    sealed interface Type: Serializable {

        data class OverallTotals(
            // Kept as a string; exposed as a LocalDate through date
            private val localDate: String
        ): Type {
            /**
             * Stores the date's ISO text from toString(); date parses it again on every read.
             */
            constructor(date: LocalDate) : this(localDate = date.toString())
            val date: LocalDate get() = LocalDate.parse(localDate)
        }

        data class BatchTotals(
            val batchName: String,
            val batchId: String
        ): Type
    }
}
