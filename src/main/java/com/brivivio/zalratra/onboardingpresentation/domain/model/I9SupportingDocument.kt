/*
 * Pairs an id with its I9Document options; @Parcelize generates the Parcelable code.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class I9SupportingDocument(
    val id: String,
    val options: List<I9Document>,
) : Parcelable
