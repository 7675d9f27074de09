/*
 * Supplies net earnings to the paginated earnings logic in the base class. Navigation arguments
 * are read once from saved state, the net total is formatted in USD at construction, and init
 * starts the first fetch. Each page request then goes through fetchEarnings, which picks a batch
 * id from the navigation type and delegates to the use case.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.payrollimpl.domain.model.PaginatedPayrollEarnings
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetNetEarningsUseCase
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollTotalsNavArgs

internal class PayrollNetEarningsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getNetEarningsUseCase: GetNetEarningsUseCase,
) : BasePayrollEarningsViewModel() {

    /**
     * Property initializers run in declaration order before the later init block, so navArgs and
     * totalAmount are set before the first fetch starts.
     */
    private val navArgs: PayrollTotalsNavArgs = PayrollTotalsScreenDestination.argsFrom(savedStateHandle)
    /**
     * The total is formatted only once, so getTotalAmount returns the same string on every call.
     */
    private val totalAmount: String = Money(navArgs.netEarningsUsd, CurrencyInstance.usd).formatByLocale()

    override fun getTotalAmount(): String = totalAmount

    init {
        launch { fetchItems(true) }
    }

    override suspend fun fetchEarnings(pagination: Pagination): Result<PaginatedPayrollEarnings> {
        // OverallTotals sends a null batch id and BatchTotals sends its own batchId; this when is
        // an expression, so it must cover every type.
        val batchId = when (val type = navArgs.type) {
            is PayrollTotalsNavArgs.Type.OverallTotals -> null
            is PayrollTotalsNavArgs.Type.BatchTotals -> type.batchId
        }
        return getNetEarningsUseCase.getNetEarnings(navArgs.payrollId, batchId, pagination)
    }
}
