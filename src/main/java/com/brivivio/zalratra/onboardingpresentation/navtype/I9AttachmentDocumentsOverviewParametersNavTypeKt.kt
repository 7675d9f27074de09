/*
 * Defines the single I9AttachmentDocumentsOverviewParametersNavType used by destinations, backed
 * by the library's default Parcelable serializer for I9AttachmentDocumentsOverviewParameters.
 */
@file:JvmName("I9AttachmentDocumentsOverviewParametersNavTypeKt")

package com.brivivio.zalratra.onboardingpresentation.navtype

import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentDocumentsOverviewParameters
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val i9AttachmentDocumentsOverviewParametersNavType = I9AttachmentDocumentsOverviewParametersNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(I9AttachmentDocumentsOverviewParameters::class.java)
)
