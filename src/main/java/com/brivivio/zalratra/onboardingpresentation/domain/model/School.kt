/*
 * Parcelable school entry. Its certification fields are derived values: they are left out of the
 * parcel and worked out again each time the object is built.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class School(
    val id: Int,
    val name: String,
    val description: String,
    val year: Int?,
) : Parcelable {
    @IgnoredOnParcel
    val certificationText: String = when {
        // For example, "First Aid" with year 2020 gives "First Aid - 2020". A blank description
        // with a null year gives an empty string, so showCertificationText is false.
        description.isNotBlank() && year != null -> "$description - $year"
        description.isBlank() -> year?.toString().orEmpty()
        else -> description
    }

    @IgnoredOnParcel
    val showCertificationText = certificationText.isNotBlank()
}
