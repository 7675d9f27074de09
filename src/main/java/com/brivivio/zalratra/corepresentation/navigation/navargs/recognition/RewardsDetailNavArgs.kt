/*
 * Wraps one RewardsDetailType in a Parcelable whose parceling code Parcelize generates.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.recognition

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RewardsDetailNavArgs(
    val rewardsDetailType: RewardsDetailType
) : Parcelable
