/*
 * Carries minimum, maximum and daily transfer amounts as BigDecimal, and is parcelable so it can
 * go through Android Bundles.
 */
package com.brivivio.zalratra.coredomain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class TransferLimits(val min: BigDecimal, val max: BigDecimal, val daily: BigDecimal) :
    Parcelable
