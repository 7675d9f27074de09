/*
 * Parcelable navigation argument naming which RewardsTransactionsType is selected first, plus the
 * isBoostEnabled flag.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.recognition

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RewardsTransactionsNavArgs(
    val initiallySelectedTransactionType: RewardsTransactionsType,
    val isBoostEnabled: Boolean,
) : Parcelable
