/*
 * Parcelable page of a document, with an id, a title and an optional uri.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class I9DocumentPage(val id: String, val title: String, val uri: Uri?): Parcelable
