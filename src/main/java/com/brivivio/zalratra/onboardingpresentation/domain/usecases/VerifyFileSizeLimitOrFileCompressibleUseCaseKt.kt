/*
 * Lists the BMP, JFIF, JPEG and PNG image types as "type/subtype" strings, for matching against
 * MIME lookups.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.google.common.net.MediaType

internal val COMPRESSIBLE_FILE_FORMATS = listOf(
    MediaType.BMP,
    MediaType.create(MediaType.ANY_IMAGE_TYPE.type(), "jfif"),
    MediaType.JPEG,
    MediaType.PNG
).map { "${it.type()}/${it.subtype()}" }
