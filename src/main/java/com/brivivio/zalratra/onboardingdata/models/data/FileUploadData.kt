/*
 * Groups one upload's company id, length, name, type and string-held contents.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class FileUploadData(
    val companyId: String,
    val fileLength: Long,
    val fileName: String,
    val fileType: String,
    val dataBase64: String
)
