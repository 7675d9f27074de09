/*
 * Parcelable job position with optional code and title, and its mapping from the domain model.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model

import android.os.Parcelable
import com.brivivio.zalratra.schedulingimpl.domain.model.JobPosition
import kotlinx.parcelize.Parcelize

@Parcelize
data class JobPositionUiState(
    val code: String?,
    val title: String?
) : Parcelable

/**
 * Arguments are positional, so code fills code and title fills title, and nulls pass through.
 */
fun JobPosition.toUiState(): JobPositionUiState = JobPositionUiState(
    code,
    title,
)
