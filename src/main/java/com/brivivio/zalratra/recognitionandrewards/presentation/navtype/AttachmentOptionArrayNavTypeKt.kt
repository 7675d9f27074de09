/*
 * Shared AttachmentOptionArrayNavType whose serializer handles one AttachmentOption at a time,
 * because the nav type serializes each array element separately.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val attachmentOptionArrayNavType: AttachmentOptionArrayNavType = AttachmentOptionArrayNavType(
    serializer = DefaultParcelableNavTypeSerializer(AttachmentOption::class.java)
)
