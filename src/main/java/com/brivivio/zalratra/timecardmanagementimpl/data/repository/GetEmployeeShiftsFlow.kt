/*
 * Narrows a flow of the whole shifts cache to one employee and date. Each collection collects the
 * upstream flow and, through GetEmployeeShiftsCollector, emits the matching list, or null, for
 * every cache map received.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule.Shift
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.LocalDate

/** Maps the shifts cache to the entry for the given employee and date. */
internal class GetEmployeeShiftsFlow(
  private val flow: Flow<Map<CachedShiftsKey, List<Shift>>>,
  private val employeeAndCompanyId: EmployeeAndCompanyId,
  private val date: LocalDate,
) : Flow<List<Shift>?> {
  /**
   * No distinct filtering is applied, so every upstream map produces one emission, even when the
   * looked-up entry has not changed.
   */
  override suspend fun collect(collector: FlowCollector<List<Shift>?>) {
    flow.collect(GetEmployeeShiftsCollector(collector, employeeAndCompanyId, date))
  }
}
