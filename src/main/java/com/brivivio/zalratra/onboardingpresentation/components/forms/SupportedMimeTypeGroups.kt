package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.google.common.net.MediaType

/**
 * Each list holds MediaType.toString() strings rather than MediaType objects, so a lookup matches
 * only exact strings. The UTF-8 constants keep their charset parameter, e.g. PLAIN_TEXT_UTF_8
 * becomes "text/plain; charset=utf-8", which a bare "text/plain" will not equal. The lists are
 * built once, when the object is first accessed.
 */
object SupportedMimeTypeGroups {
    /**
     * Text file formats always contain APPLICATION or TEXT part of their full mimeType.
     * */
    val textFileMimeTypes = listOf(
        MediaType.PDF,
        MediaType.MICROSOFT_WORD,
        MediaType.create(MediaType.ANY_APPLICATION_TYPE.type(), "vnd.openxmlformats-officedocument.wordprocessingml.document"),
        MediaType.MICROSOFT_EXCEL,
        MediaType.create(MediaType.ANY_APPLICATION_TYPE.type(), "vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
        MediaType.MICROSOFT_POWERPOINT,
        MediaType.create(MediaType.ANY_APPLICATION_TYPE.type(), "vnd.openxmlformats-officedocument.presentationml.presentation"),
        MediaType.RTF_UTF_8,
        MediaType.create(MediaType.ANY_TEXT_TYPE.type(), "rtf"),
        MediaType.create(MediaType.ANY_APPLICATION_TYPE.type(), "vnd.openxmlformats-officedocument.presentationml.slideshow"),
        MediaType.PLAIN_TEXT_UTF_8,
        MediaType.create(MediaType.ANY_APPLICATION_TYPE.type(), "vnd.google-apps.document"),
        MediaType.create(MediaType.ANY_APPLICATION_TYPE.type(), "vnd.google-apps.kix"),
        MediaType.MICROSOFT_OUTLOOK,
        MediaType.create(MediaType.ANY_APPLICATION_TYPE.type(), "oxps"),
        MediaType.create(MediaType.ANY_APPLICATION_TYPE.type(), "vnd.ms-xpsdocument"),
    ).map { it.toString() }

    /**
     * MimeTypes for picture file formats always contain IMAGE part of the full mimeType
     * */
    val pictureFileMimeTypes = listOf(
        MediaType.BMP,
        MediaType.GIF,
        MediaType.create(MediaType.ANY_IMAGE_TYPE.type(), "jfif"),
        MediaType.JPEG,
        MediaType.PNG,
    ).map { it.toString() }

    /**
     * This list is only for the use in the 'Add Skills' module and is therefore
     * not a part of any of the two lists above.
     * */
    val skillsSpecificMimeTypes = listOf(
        MediaType.PDF,
        MediaType.JPEG,
        MediaType.MICROSOFT_WORD,
        MediaType.PNG,
    ).map { it.toString() }
}
