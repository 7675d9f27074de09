/*
 * Holds an attachment's type, with an id and url that may be absent.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class RecognitionAttachment(
    val id: String?,
    val type: AttachmentType,
    val url: String?,
)
