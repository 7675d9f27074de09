/*
 * Parcelable holder for a camera result's photo URI, which may be null.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FormFieldCameraResult(
    val photoUri: Uri?
) : Parcelable
