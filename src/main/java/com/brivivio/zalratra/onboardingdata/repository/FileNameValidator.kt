package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.model.FileUploadResult

/**
 * 	.bmp
 * 	.gif
 * 	.jfif
 * 	.jpg and .jpeg
 * 	.png
 * 	.doc, .docx
 * 	.xlsx, .xls
 * 	.ppt, .pptx, .ppsx
 * 	.pdf
 * 	.rtf
 * 	.txt
 * 	.gdoc
 * 	.msg
 * 	.xps
 */
private val allowedFileExtensions = setOf(
    "bmp", "gif", "jfif", "jpg", "jpeg", "png",
    "doc", "docx", "xlsx", "xls", "ppt", "pptx", "ppsx",
    "pdf", "rtf", "txt", "gdoc", "msg", "xps"
)

internal object FileNameValidator {
    fun String.validateFileName(): FileUploadResult? = with(FileNameNormalizer) { normalizeFileName() }
        .let {
            when {
                // After normalization at most one dot remains, so a count other than one means no
                // extension. "@@.pdf" normalizes to ".pdf" and fails as blank.
                it.count { it == '.' } != 1 || it.split(".")[0].isBlank() ->
                    FileUploadResult.Failure.InvalidFileName

                // The lookup ignores case, so "a.PDF" is accepted like "a.pdf".
                it.split(".")[1].lowercase() !in allowedFileExtensions ->
                    FileUploadResult.Failure.InvalidFileExtension

                else -> null
            }
        }
}
