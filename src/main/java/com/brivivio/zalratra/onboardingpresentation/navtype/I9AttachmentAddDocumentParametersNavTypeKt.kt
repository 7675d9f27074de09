/*
 * Supplies the shared I9AttachmentAddDocumentParametersNavType, built with the library's default
 * Parcelable serializer for I9AttachmentAddDocumentParameters and exposed under a fixed JVM class
 * name.
 */
@file:JvmName("I9AttachmentAddDocumentParametersNavTypeKt")

package com.brivivio.zalratra.onboardingpresentation.navtype

import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentAddDocumentParameters
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val i9AttachmentAddDocumentParametersNavType = I9AttachmentAddDocumentParametersNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(I9AttachmentAddDocumentParameters::class.java)
)
