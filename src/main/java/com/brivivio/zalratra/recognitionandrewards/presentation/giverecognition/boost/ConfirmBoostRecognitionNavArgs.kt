/*
 * Parcelable navigation arguments that carry the recipients, badge id and reward money to the
 * boost confirmation screen, grouped in a nested Args class so they travel together through a
 * bundle.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost

import android.os.Parcelable
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfirmBoostRecognitionNavArgs(
    val args: Args
) : Parcelable {
    @Parcelize
    data class Args(
        val recipients: List<PeopleFinderSearchItem>,
        val badgeId: String,
        val reward: Money,
    ) : Parcelable
}
