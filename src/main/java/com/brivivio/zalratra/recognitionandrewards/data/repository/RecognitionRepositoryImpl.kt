package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.coredata.model.VideoUploadTokenResponseDto

/**
 * Replaces the literal "${filename}" placeholder, so "uploads/${filename}" with "a.mp4" becomes
 * "uploads/a.mp4". Returns null when there is no "key" input.
 */
private fun VideoUploadTokenResponseDto.getCloudKey(filename: String): String? =
    (data.formInputs["key"] as String?)?.replace("\${filename}", filename)
