/*
 * Turns a picked option back into the TypeSelection the form acts on. It dispatches first on the
 * option group and then on the variant, and each branch only rewraps the same domain value. The
 * JvmName gives this file's top-level functions the JVM class TypeOptionUiModelKt instead of the
 * default TypeOptionUiModelExtensionsKt.
 */
@file:JvmName("TypeOptionUiModelKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections

internal fun TypeOptionUiModel.toTypeSelection(): TypeSelection {
    // Flat and piece adjustments both land in the same TypeSelection.RateAdjustment case; only the
    // wrapped value tells them apart.
    return when (this) {
        is TypeOptionUiModel.Event -> toEventTypeSelection()
        is TypeOptionUiModel.TimeEntry -> toTimeEntryTypeSelection()
        is TypeOptionUiModel.FlatRateAdjustment -> TypeSelection.RateAdjustment(type)
        is TypeOptionUiModel.PieceRateAdjustment -> TypeSelection.RateAdjustment(type)
    }
}

private fun TypeOptionUiModel.TimeEntry.toTimeEntryTypeSelection(): TypeSelection.TimeEntry {
    return when (this) {
        is TypeOptionUiModel.TimeEntry.Punch -> TypeSelection.TimeEntry.Punch(type)
        is TypeOptionUiModel.TimeEntry.PunchSegment -> TypeSelection.TimeEntry.PunchSegment(type)
    }
}

private fun TypeOptionUiModel.Event.toEventTypeSelection(): TypeSelection.Event {
    return when (this) {
        is TypeOptionUiModel.Event.ApplyToOvertime -> TypeSelection.Event.ApplyToOvertime(type)
        is TypeOptionUiModel.Event.PayLevel -> TypeSelection.Event.PayLevel(type)
        is TypeOptionUiModel.Event.Type -> TypeSelection.Event.Type(type)
    }
}
