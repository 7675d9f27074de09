/*
 * Carries an optional photo Uri as a parcelable result.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SkillFormCameraResult(val photoUri: Uri?) :
    Parcelable
