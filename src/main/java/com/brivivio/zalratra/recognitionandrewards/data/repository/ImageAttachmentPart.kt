/*
 * Wraps a file as a multipart form part named "image", using the file's own name and the given
 * MIME type; toMediaType throws when the type cannot be parsed.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

fun imageAttachmentPart(
    file: File,
    mimeType: String,
) = MultipartBody.Part.createFormData(
    "image",
    file.name,
    file.asRequestBody(mimeType.toMediaType()),
)
