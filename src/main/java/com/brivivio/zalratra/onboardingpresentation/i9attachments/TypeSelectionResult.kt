/*
 * Pairs a selected I9DocumentType with its document UI model as one Parcelable value, so both
 * travel together through bundles or saved state.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.os.Parcelable

import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9VerificationDocumentUi

import kotlinx.parcelize.Parcelize

@Parcelize
data class TypeSelectionResult(
    val type: I9DocumentType,
    val document: I9VerificationDocumentUi,
) : Parcelable
