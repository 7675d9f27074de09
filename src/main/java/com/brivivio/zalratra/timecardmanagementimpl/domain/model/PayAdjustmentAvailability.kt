/*
 * Two flags that say whether flat-rate and piece-rate adjustments are available. The class is
 * Parcelable, so it can be put into an Android Bundle or Intent.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayAdjustmentAvailability(
    val flatRateAvailable: Boolean,
    val pieceRateAvailable: Boolean,
) : Parcelable
