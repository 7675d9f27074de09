/*
 * Holds the settings a pay type entry form is built from, in two shapes. Add carries the PayType
 * about to be entered, while Edit carries the existing PayTypeEntry being changed. Both share the
 * same cost center, note, transfer and acknowledgement fields, so form code can read these without
 * knowing which shape it holds.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.form

import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry

/**
 * Sealed, so a when over this type is exhaustive with just the Add and Edit branches.
 */
sealed interface PayTypeEntryFormData {
    val costCenters: SelectedCostCenterAssignments
    val noteMaxLength: Int
    val isNoteRequired: Boolean
    val allowTransfers: Boolean
    val isAcknowledgementRequired: Boolean
    val acknowledgementText: String

    /**
     * Used when a new entry is made for the given PayType.
     */
    data class Add(
        override val costCenters: SelectedCostCenterAssignments,
        override val noteMaxLength: Int,
        override val isNoteRequired: Boolean,
        override val allowTransfers: Boolean,
        override val isAcknowledgementRequired: Boolean,
        override val acknowledgementText: String,
        val payType: PayType
    ) : PayTypeEntryFormData

    /**
     * Used when changing an existing PayTypeEntry.
     */
    data class Edit(
        override val costCenters: SelectedCostCenterAssignments,
        override val noteMaxLength: Int,
        override val isNoteRequired: Boolean,
        override val allowTransfers: Boolean,
        override val isAcknowledgementRequired: Boolean,
        override val acknowledgementText: String,
        val payTypeEntry: PayTypeEntry
    ) : PayTypeEntryFormData
}
