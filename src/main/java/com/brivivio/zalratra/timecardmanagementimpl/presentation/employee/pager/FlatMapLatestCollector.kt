/*
 * Turns the selected pay period state into a stream of time card UI lists, and its function type
 * matches the transform taken by transformLatest. Loading and Error each emit one fixed list,
 * while Loaded streams repository time cards for that pay period and the navigation's employee and
 * company ids.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class FlatMapLatestCollector(
    private val model: EmployeeTimeCardPagerViewModel,
) : suspend (FlowCollector<List<EmployeeTimeCardUiState>>, EmployeeTimeCardPagerViewModel.SelectedPayPeriodId) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<List<EmployeeTimeCardUiState>>,
        id: EmployeeTimeCardPagerViewModel.SelectedPayPeriodId,
    ) {
        // emitAll returns only when the chosen flow completes, so a Loaded stream keeps this call
        // active until it ends or is cancelled.
        return collector.emitAll(
            when (id) {
                is EmployeeTimeCardPagerViewModel.SelectedPayPeriodId.Loading ->
                    flowOf(model.loadingTimeCards)
                is EmployeeTimeCardPagerViewModel.SelectedPayPeriodId.Error ->
                    flowOf(model.getErrorTimeCards())
                is EmployeeTimeCardPagerViewModel.SelectedPayPeriodId.Loaded -> {
                    TimeCardStatesFlow(
                        flow = model.employeeTimeCardRepository.getTimeCards(
                            id.payPeriodId,
                            model.navArgs.employeeAndCompanyIds,
                        ),
                        model = model,
                    )
                }
            }
        )
    }
}
