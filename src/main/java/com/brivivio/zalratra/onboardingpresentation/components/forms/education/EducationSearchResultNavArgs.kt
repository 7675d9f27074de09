/*
 * The Parcelable result of the school search: either a picked school with closeFlow false, or
 * closeFlow true with no school.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EducationSearchResultNavArgs(
    val closeFlow: Boolean,
    val school: SelectSchool?
) : Parcelable {
    @Parcelize
    data class SelectSchool(val id: Int, val name: String) : Parcelable
}
