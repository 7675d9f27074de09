/*
 * Serializable form of one pay type transaction: nested pay type, duration in whole seconds,
 * optional notes and permission flags.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wire key note fills employeeNote.
 */
@Serializable
internal data class PayTypeTransactionDto(
    val applyToDate: String,
    val payTypeEntryId: String,
    val payTypeId: String,
    val durationSeconds: Int,
    val supervisorNote: String?,
    @SerialName("note")
    val employeeNote: String?,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val isPending: Boolean,
    val payType: PayTypeDto,
)
