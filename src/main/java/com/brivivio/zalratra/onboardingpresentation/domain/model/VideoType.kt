/*
 * Lists the video kinds a topic can carry, each matched by mapVideoType through its typeCode.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

enum class VideoType(val typeCode: Long) {
    Unknown(typeCode = -1),
    None(typeCode = 0),
    Link(typeCode = 1),
    LegacyEmbedded(typeCode = 2),
    Embedded(typeCode = 3),
    VidGrid(typeCode = 4),
}
