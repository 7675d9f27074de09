/*
 * Parcelable input and output of the interest search: a field id and the interests chosen for that
 * field.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InterestSearchParams(
    val fieldId: String,
    val interests: List<Interest>,
) : Parcelable {
    @Parcelize
    data class Interest(val id: Int, val name: String): Parcelable
}
