/*
 * Five attachment media kinds, including a separate Unknown constant.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

enum class AttachmentType {
    Image,
    Video,
    Gif,
    EmbeddedVideo,
    Unknown,
}
