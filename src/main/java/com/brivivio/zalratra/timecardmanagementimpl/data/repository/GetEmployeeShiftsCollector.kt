package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule.Shift
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.LocalDate

/** Emits the cached shifts stored for the given employee and date, or null when none are cached. */
internal class GetEmployeeShiftsCollector(
  private val collector: FlowCollector<List<Shift>?>,
  private val employeeAndCompanyId: EmployeeAndCompanyId,
  private val date: LocalDate,
) : FlowCollector<Map<CachedShiftsKey, List<Shift>>> {
  override suspend fun emit(value: Map<CachedShiftsKey, List<Shift>>) {
    // This runs once per cache map emission, even if this entry did not change. A missing key
    // emits null rather than skipping the emission.
    collector.emit(value[CachedShiftsKey(employeeAndCompanyId, date)])
  }
}
