/*
 * Parcelable arguments for the documents overview. The front document is required, while the back
 * and both supporting documents may be null.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.os.Parcelable

import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi

import kotlinx.parcelize.Parcelize

@Parcelize
data class I9AttachmentDocumentsOverviewParameters(
    val documentFront: I9DocumentUi,
    val documentBack: I9DocumentUi?,
    val supportingDocument1: I9DocumentUi?,
    val supportingDocument2: I9DocumentUi?,
) : Parcelable
