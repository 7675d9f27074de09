/*
 * Parcelable navigation argument bundling a Money balance with TransferLimits, so both pass
 * together through navigation.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.recognition

import android.os.Parcelable
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.TransferLimits
import kotlinx.parcelize.Parcelize

@Parcelize
data class RewardsCashOutNavArgs(
    val balance: Money,
    val transferLimits: TransferLimits,
) : Parcelable
