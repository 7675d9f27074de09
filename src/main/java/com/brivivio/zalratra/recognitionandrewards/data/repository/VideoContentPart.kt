/*
 * Builds the multipart file part for the video upload: field "file", the given file name, and the
 * file content typed by a MIME string that must parse.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

fun videoContentPart(
    fileName: String,
    file: File,
    mimeType: String,
) = MultipartBody.Part.createFormData(
    name = "file",
    filename = fileName,
    body = file.asRequestBody(mimeType.toMediaType()),
)
