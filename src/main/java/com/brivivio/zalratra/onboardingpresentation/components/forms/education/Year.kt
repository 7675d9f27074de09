/*
 * Parcelable pairing a year value with whether it is selected.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Year(val year: Int, val isSelected: Boolean) : Parcelable
