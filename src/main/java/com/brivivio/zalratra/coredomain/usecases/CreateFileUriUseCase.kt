/*
 * Creates a temp file from an optional name and an extension, then returns a Uri for it from the
 * context's createFileUri helper.
 */
package com.brivivio.zalratra.coredomain.usecases

import android.content.Context
import android.net.Uri
import com.brivivio.zalratra.coredomain.usecases.extensions.createFileUri
import com.brivivio.zalratra.coredomain.usecases.extensions.createTempFile

class CreateFileUriUseCase(
    private val context: Context,
) {
    operator fun invoke(fileName: String? = null, fileExtension: String): Uri =
        context.createFileUri(context.createTempFile(fileName, fileExtension))
}
