/*
 * Decides whether a picked file may be uploaded. A file whose MIME type is in
 * COMPRESSIBLE_FILE_FORMATS passes at once, and any other file must have a known size below the
 * given limit. Both lookups on the Uri run on Dispatchers.IO.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import android.net.Uri
import com.brivivio.zalratra.coredomain.usecases.GetFileSizeFromUriUseCase
import com.brivivio.zalratra.coredomain.usecases.GetMimeTypeFromUriUseCase
import com.brivivio.zalratra.onboardingdata.repository.FileSizeLimit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VerifyFileSizeLimitOrFileCompressibleUseCase(
    private val getFileSizeFromUriUseCase: GetFileSizeFromUriUseCase,
    private val getMimeTypeFromUriUseCase: GetMimeTypeFromUriUseCase
) {

    suspend operator fun invoke(
        uri: Uri,
        fileSizeLimit: FileSizeLimit
    ): Boolean = withContext(Dispatchers.IO) {
        if (COMPRESSIBLE_FILE_FORMATS.contains(getMimeTypeFromUriUseCase(uri))) {
            true
        } else {
            val fileSize = getFileSizeFromUriUseCase(uri)

            if (fileSize == null) {
                false
            }
            else {
                // The comparison is strictly less than: with a 5,000,000-byte limit, a file of
                // exactly that size fails.
                fileSize < fileSizeLimit.limitInBytes
            }
        }
    }
}
