package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

/**
 * @param uri A string with the URI of the selected file.
 * @param name A string with the filename.
 * @param mimeType A string with the MIME type of the file.
 */
@Serializable
internal data class PickedFileDto(
    val uri: String,
    val name: String,
    val mimeType: String,
)
