/*
 * Shows a PDF's first page as an image. A LaunchedEffect renders page zero to a bitmap on the IO
 * dispatcher, writes it as a JPEG temp file named with the cleanup prefix, and stores the file Uri
 * in state. Two remembered states drive the when block: error content after a failure, loading
 * content until the Uri exists, then PctyBlurredAsyncImage.
 */
package com.brivivio.zalratra.corepresentation.pdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.brivivio.zalratra.corepresentation.components.PctyBlurredAsyncImage
import com.brivivio.zalratra.coredomain.usecases.extensions.createTempFile
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun PctyPdfImageThumbnail(
    pdfUri: PdfUri,
    blurred: Boolean,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    contentScale: ContentScale = ContentScale.Crop,
    loading: @Composable (() -> Unit)? = null,
    error: @Composable (() -> Unit)? = null
) {
    val context = LocalContext.current
    // Keyed on pdfUri, so a new PDF resets both states and does not show the previous thumbnail.
    val temporaryImageUri = remember(pdfUri) { mutableStateOf<Uri?>(null) }
    val showError = remember(pdfUri) { mutableStateOf(false) }

    // Renders the first PDF page once into a temporary image file
    LaunchedEffect(pdfUri) {
        if (temporaryImageUri.value != null) return@LaunchedEffect

        withContext(Dispatchers.IO) {
            try {
                // A null descriptor skips rendering and leaves both states unchanged, so the
                // loading content stays.
                context.contentResolver.openFileDescriptor(pdfUri.uri, "r")?.let { parcelDescriptor ->
                    PdfRenderer(parcelDescriptor).use {
                        val mainPage = it.openPage(0)
                        // The bitmap matches the page size in points; a 612×792 page needs about
                        // 1.9 MB at four bytes per pixel.
                        val bitmap = Bitmap.createBitmap(
                            mainPage.width,
                            mainPage.height,
                            Bitmap.Config.ARGB_8888
                        )
                        // Filling with white first keeps transparent page areas from turning black
                        // in the JPEG, which has no alpha.
                        bitmap.eraseColor(Color.WHITE)
                        mainPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        // PdfRenderer allows one open page at a time, so the page is closed before
                        // the renderer.
                        mainPage.close()

                        // The timestamp keeps each render's file name distinct.
                        val file = context.createTempFile(
                            name = "$PCTY_PDF_IMAGE_THUMBNAIL_PREFIX${System.currentTimeMillis()}",
                            suffix = "pdf"
                        )
                        FileOutputStream(file).use { outputStream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        }
                        // Compose state may be written from this IO thread, and the write triggers
                        // recomposition into the image branch.
                        temporaryImageUri.value = Uri.fromFile(file)
                    }
                }
            } catch (e: Exception) {
                // Any failure, including a missing file or a PDF with no pages, switches to the
                // error content.
                showError.value = true
            }
        }
    }

    when {
        // Error takes priority over loading; a null error lambda draws nothing.
        showError.value -> {
            error?.invoke()
        }

        temporaryImageUri.value == null -> {
            loading?.invoke()
        }

        else -> {
            PctyBlurredAsyncImage(
                temporaryImageUri.value,
                blurred,
                null,
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(shape),
                scale = contentScale,
            )
        }
    }
}
