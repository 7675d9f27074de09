/*
 * Groups a document's title, type, pages and supporting documents into one Parcelable value.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class I9Document(
  val title: String,
  val type: I9DocumentType,
  val pages: List<I9DocumentPage>,
  val supportingDocuments: List<I9SupportingDocument>,
): Parcelable {

  /**
   * Pages must not be empty, or first() throws.
   */
  val previewUri: Uri?
    get() = pages.first().uri
}
