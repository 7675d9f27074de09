/*
 * Holds one pay-type transaction as an immutable Parcelable value with its duration, notes, text
 * and edit, delete and pending flags.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.event

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.DurationParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlin.time.Duration

@Parcelize
@TypeParceler<Duration, DurationParceler>()
/**
 * payTypeId may be null, so readers must handle a transaction without one.
 */
data class PayTypeTransaction(
    val id: String,
    val duration: Duration,
    val supervisorNote: String,
    val employeeNote: String,
    val text: String,
    val payTypeId: String?,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val isPending: Boolean,
) : Parcelable
