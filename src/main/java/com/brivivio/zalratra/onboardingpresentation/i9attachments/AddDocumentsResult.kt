/*
 * Parcelable outcome of adding I9 documents: Empty carries only the document type, while Success
 * adds the documents.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.os.Parcelable

import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi

import kotlinx.parcelize.Parcelize

sealed interface AddDocumentsResult : Parcelable {
    val type: I9DocumentType

    @Parcelize
    data class Empty(
        override val type: I9DocumentType,
    ) : AddDocumentsResult

    /**
     * The main document is required, while the back side and both supporting documents may be
     * null.
     */
    @Parcelize
    data class Success(
        override val type: I9DocumentType,
        val document: I9DocumentUi,
        val documentBackSide: I9DocumentUi?,
        val supportingDocument1: I9DocumentUi?,
        val supportingDocument2: I9DocumentUi?,
    ) : AddDocumentsResult
}
