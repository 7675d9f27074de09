/*
 * Carries a picker's tag and chosen option index back as a Parcelable navigation result.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DropdownPickerResult(
    val tag: String,
    val selectedIndex: Int,
) : Parcelable
