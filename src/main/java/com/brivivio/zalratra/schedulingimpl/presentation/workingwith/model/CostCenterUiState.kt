/*
 * Parcelable id and name of one cost center, used in the screen's state.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CostCenterUiState(
    val id: String,
    val name: String
) : Parcelable
