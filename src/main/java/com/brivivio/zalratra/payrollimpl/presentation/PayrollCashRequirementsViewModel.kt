/*
 * Loads one payroll's cash requirements through the use case and turns them into formatted strings
 * and bar values for the screen. The result is exposed as a single StateFlow that is Loading,
 * Loaded or Error. The init block starts the first fetch, and fetchData stores its Result in
 * uiData. isRefreshing is combined with uiData so that a pull-to-refresh keeps the loaded content
 * on screen while a new fetch runs. The refresh button clears uiData first, which sends the screen
 * back to Loading.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.payrollimpl.domain.model.BankSummary
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollPaymentType
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollServiceAmount
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollServiceType
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetCashRequirementsUseCase
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollCashRequirementsScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.BankSummaryUiState
import com.brivivio.zalratra.payrollimpl.presentation.model.CashRequirementsUiState
import com.brivivio.zalratra.payrollimpl.utils.usd
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import java.math.BigDecimal
import java.text.NumberFormat

internal class PayrollCashRequirementsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getCashRequirementsUseCase: GetCashRequirementsUseCase
) : ViewModel(), UserSessionViewModel {

    private val navArgs = PayrollCashRequirementsScreenDestination.argsFrom(savedStateHandle)

    private val isRefreshing = MutableStateFlow(false)
    /**
     * Null means no fetch has finished yet, or the refresh button has just cleared it. A failed
     * Result maps to UiState.Error.
     */
    private val uiData = MutableStateFlow<Result<CashRequirementsUiState>?>(null)

    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(isRefreshing, uiData) { isRefreshing, uiData ->
            when {
                uiData == null -> UiState.Loading
                // The isSuccess check means getOrThrow returns the value here instead of throwing.
                uiData.isSuccess -> UiState.Loaded(isRefreshing, uiData.getOrThrow())
                else -> UiState.Error
            }
        },
        UiState.Loading,
    )

    init {
        launch { fetchData() }
    }

    private suspend fun fetchData() {
        // Result.map passes a failure from the use case through unchanged, so only successful data
        // is reshaped below.
        uiData.value = getCashRequirementsUseCase.getCashRequirements(navArgs.payrollId)
            .map {
                val services = it.services
                val entries = services.flatMap { it.amounts }
                // Services are split into DirectDeposit and all other service types, and then each
                // group is filtered by payment type. For example, Eft amounts from a DirectDeposit
                // service feed agencyEft, while Eft amounts from any other service feed
                // agencyPaper.
                val ddEntries = services
                    .filter { it.serviceType == PayrollServiceType.DirectDeposit }
                    .flatMap { it.amounts }
                val nonDdEntries = services
                    .filter { it.serviceType != PayrollServiceType.DirectDeposit }
                    .flatMap { it.amounts }
                // These two lists span every service, whatever its type. They give the overall
                // payroll and agency totals and check counts.
                val checkEntries = entries.filter { it.type == PayrollPaymentType.EmployerCheck }
                val eftEntries = entries.filter { it.type == PayrollPaymentType.Eft }

                CashRequirementsUiState(
                    totalAmount = it.totalAmount.formatByLocale(),
                    payrollAmount = checkEntries.formattedTotalAmount,
                    payrollBarValue = checkEntries.totalAmount.toBarValue(),
                    payrollChecks = checkEntries.formattedTotalChecks,
                    payrollPaper = nonDdEntries
                        .filter { it.type == PayrollPaymentType.EmployerCheck }
                        .formattedTotalAmount,
                    payrollDeposit = ddEntries
                        .filter { it.type == PayrollPaymentType.EmployerCheck }
                        .formattedTotalAmount,
                    agencyAmount = eftEntries.formattedTotalAmount,
                    agencyBarValue = eftEntries.totalAmount.toBarValue(),
                    agencyChecks = eftEntries.formattedTotalChecks,
                    agencyPaper = nonDdEntries
                        .filter { it.type == PayrollPaymentType.Eft }
                        .formattedTotalAmount,
                    agencyEft = ddEntries
                        .filter { it.type == PayrollPaymentType.Eft }
                        .formattedTotalAmount,
                    taxesAmount = it.totalTaxes.formatByLocale(),
                    taxesEmployee = (it.taxesEmployee ?: BigDecimal.ZERO.usd)
                        .formatByLocale(),
                    taxesEmployer = (it.taxesEmployer ?: BigDecimal.ZERO.usd)
                        .formatByLocale(),
                    taxesBarValue = it.totalTaxes.amount.toBarValue(),
                    bankSummaries = it.bankSummaries.map { it.toUiState() },
                )
            }
    }

    /**
     * uiData is left in place, so the current Loaded state stays visible with isRefreshing true.
     * The flag goes back to false once fetchData returns.
     */
    fun onPullToRefresh() {
        isRefreshing.value = true
        launch {
            fetchData()
            isRefreshing.value = false
        }
    }

    /**
     * Clearing uiData first makes the combined state Loading until the new Result arrives.
     */
    fun onRefreshButtonClick() {
        uiData.value = null
        launch { fetchData() }
    }

    private val List<PayrollServiceAmount>.formattedTotalAmount: String
        get() = totalAmount.toFormattedAmount()

    private val List<PayrollServiceAmount>.formattedTotalChecks: String
        get() = sumOf { it.checkCount }.toFormattedAmount()

    /**
     * The fold starts at zero, so an empty list totals 0. Only the numeric amount is summed, and
     * each entry's currency is ignored.
     */
    private val List<PayrollServiceAmount>.totalAmount: BigDecimal
        get() = fold(BigDecimal.valueOf(0L)) { acc, it -> acc + it.amount.amount }

    /**
     * Zero or negative totals become null. For example, 0 gives null and 12.5 gives 12.5f.
     */
    private fun BigDecimal.toBarValue(): Float? = toFloat().run { if (this > 0F) this else null }

    /**
     * The total is always formatted as USD, whatever currency the entries carried.
     */
    private fun BigDecimal.toFormattedAmount(): String =
        Money(amount = this, currency = CurrencyInstance.usd).formatByLocale()

    /**
     * Uses the default locale's number grouping. For example, 1234 becomes "1,234" under US
     * English.
     */
    private fun Int.toFormattedAmount(): String = NumberFormat.getNumberInstance().format(this)

    /**
     * A missing name becomes an empty string. A missing last four leaves just "***".
     */
    private fun BankSummary.toUiState(): BankSummaryUiState {
        return BankSummaryUiState(
            name = name.orEmpty(),
            accountNumberLastFour = "***" + accountNumberLastFour.orEmpty(),
            totalAmount = totalAmount.formatByLocale(),
            employerCheck = totalChecks.formatByLocale(),
            eft = totalEft.formatByLocale(),
        )
    }

    /**
     * Loaded carries the refresh flag, so the screen can show a refresh indicator over existing
     * data instead of swapping to Loading.
     */
    sealed interface UiState {
        data object Loading : UiState
        data class Loaded(
            val isRefreshing: Boolean,
            val cashRequirements: CashRequirementsUiState
        ) : UiState

        data object Error : UiState
    }
}
