/*
 * Parcelable UI model joining a document's id, optional parent, type and upload state.
 */
package com.brivivio.zalratra.onboardingpresentation.uimodels

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class I9DocumentUi(
    val id: Int,
    val parentDocumentId: Int?,
    val name: String,
    val parentName: String?,
    val documentType: I9DocumentType,
    val documentState: I9DocumentState,
): Parcelable {
    /**
     * This value is not parceled but is recomputed on construction, falling back to name when
     * parentName is null.
     */
    @IgnoredOnParcel
    internal val parentDocumentName: String = parentName ?: name
}
