/*
 * Bundles a workflow id and an optional due date into one Parcelable navigation argument.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.workflows

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.InstantParceler
import kotlinx.datetime.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * dueDate is written to the parcel through InstantParceler, which is declared for the nullable
 * Instant type.
 */
@Parcelize
data class WorkflowsDueDateStepNavArgs(
    val id: String,

    @TypeParceler<Instant?, InstantParceler>
    val dueDate: Instant?
) : Parcelable
