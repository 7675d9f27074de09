package com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Both fields may be null; Parcelable so it fits in a Parcel.
 */
@Parcelize
internal data class JobPositionUiState(
    val code: String?,
    val title: String?
) : Parcelable
