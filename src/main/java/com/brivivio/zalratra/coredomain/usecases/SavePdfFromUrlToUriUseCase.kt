/*
 * Downloads a file from a URL without authorization and reports where it was saved, along with a
 * rough kind. A failed download is logged as a warning and yields null. Otherwise the downloaded
 * file's Uri goes to createResultFile, which looks up its MIME type and maps it to a File.Format.
 */
package com.brivivio.zalratra.coredomain.usecases

import android.net.Uri
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.utils.FileDownloadSource

class SavePdfFromUrlToUriUseCase(
    private val getMimeTypeFromUriUseCase: GetMimeTypeFromUriUseCase,
    private val downloadFileUseCase: DownloadFileUseCase,
) {
    data class File(
        val uri: Uri,
        val format: Format,
    ) {
        enum class Format {
            Image,
            Pdf,
            Unknown,
        }
    }

    suspend operator fun invoke(url: String): File? {
        val fileDownloadResult = downloadFileUseCase(url, "pdf", FileDownloadSource.NoAuthorization)
        val exception = fileDownloadResult.exceptionOrNull()

        if (exception != null) {
            Logger.warning(
                "Failed to download file: SavePdfFromUrlToUriUseCase#invoke: error downloading file: $exception",
                LogCategory.General,
            )
            return null
        }

        // The failure case has already returned above, so getOrThrow yields the downloaded file
        // here.
        return Uri.fromFile(fileDownloadResult.getOrThrow()).let { uri ->
            createResultFile(uri)
        }
    }

    private suspend fun createResultFile(uri: Uri): File {
        val mime = getMimeTypeFromUriUseCase(uri)

        // Only the exact type application/pdf counts as Pdf. Any type starting with "image", such
        // as image/png, counts as Image. A null or any other type is Unknown.
        val format =
            when {
                mime == "application/pdf" -> File.Format.Pdf
                mime?.startsWith("image") == true -> File.Format.Image
                else -> File.Format.Unknown
            }

        return File(uri, format)
    }
}
