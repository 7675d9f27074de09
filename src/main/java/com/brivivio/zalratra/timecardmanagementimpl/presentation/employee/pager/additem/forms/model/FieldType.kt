/*
 * Enumerates the kinds of form field, each with a string key stored in errorField. The keys differ
 * from the enum names; for example, Time uses relativeEntryTime and CostCenters uses
 * costCenterIds.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model

enum class FieldType(val errorField: String) {
    Type("entryType"),
    SupervisorNote("supervisorNote"),
    EmployeeNote("employeeNote"),
    RequestComment("requestComment"),
    CostCenters("costCenterIds"),
    Time("relativeEntryTime"),
    Date("date"),
    PayTypeId("payTypeId"),
    Duration("duration"),
    PayLevel("payLevel"),
    AdjustmentTypeId("adjustmentTypeId"),
    FlatRateAmount("flatRateAmount"),
    PieceRateUnits("pieceRateUnits"),
    ApplyToOvertime("applyToOvertime"),
    Recurrence("recurrence"),
}
