/*
 * Holds the shift id, its cost centres and an optional job position for the working-with screen.
 * @Parcelize generates the Parcelable code used to pass it.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith

import android.os.Parcelable
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model.CostCenterUiState
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model.JobPositionUiState
import kotlinx.parcelize.Parcelize

@Parcelize
data class WorkingWithScreenNavArgs(
    val shiftId: String,
    val costCenters: List<CostCenterUiState>,
    val position: JobPositionUiState?,
) : Parcelable
