/*
 * Shows a PDF from a content Uri as a vertically scrolling list of page images. A PdfRenderer is
 * opened on the IO dispatcher whenever the Uri changes and is closed when the composition leaves.
 * Each list item first looks in Coil's memory cache under a "uri-index" key; on a miss it shows a
 * blank placeholder while a coroutine renders that page into a new bitmap. A shared Mutex makes
 * page rendering and closing the renderer take turns. Rendered bitmaps are displayed through a
 * Coil request that carries the same key the items read from.
 */
package com.brivivio.zalratra.corepresentation.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import coil3.SingletonImageLoader
import coil3.compose.rememberAsyncImagePainter
import coil3.memory.MemoryCache
import coil3.request.ImageRequest
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import kotlin.math.sqrt

/**
 * Width-to-height ratio of the placeholder box, close to the rendered bitmap's ratio of 1/√2 ≈
 * 0.707, so a page swapping in for its placeholder barely changes height.
 */
const val PAPER_ASPECT_RATIO = 0.7f

@Composable
fun PctyPdfView(uri: Uri, modifier: Modifier = Modifier, initialPage: Int = 0) {
    val context: Context = LocalContext.current
    val rendererScope = rememberCoroutineScope()
    // Serializes page rendering with closing the renderer
    val mutex = remember { Mutex() }

    val listState = rememberLazyListState(initialPage)

    // Restarts whenever uri changes. The value stays null until the file opens, and also stays
    // null if opening throws or no descriptor is returned, which leaves pageCount at 0 and the
    // list empty.
    val renderer by produceState<PdfRenderer?>(null, uri) {
        rendererScope.launch(Dispatchers.IO) {
            try {
                value = context.contentResolver.openFileDescriptor(uri, "r")?.let {
                    PdfRenderer(it)
                }
            } catch (t: Exception) {
                Logger.error(
                    "Cant open PDF renderer with error ${t.message}",
                    category = LogCategory.General,
                )
            }
        }
        // Takes the renderer held at dispose time and closes it under the mutex, so closing waits
        // for any page render that currently holds the lock.
        awaitDispose {
            val currentRenderer = value
            rendererScope.launch(Dispatchers.IO) {
                mutex.withLock {
                    currentRenderer?.close()
                }
            }
        }
    }

    val cache = SingletonImageLoader.get(context)
    val coroutineScope = rememberCoroutineScope()

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        // Bitmaps are sized to the container in pixels, with height equal to width × √2. For
        // example, 1080 px wide gives a height of 1527 px.
        val width = with(LocalDensity.current) { maxWidth.toPx() }.toInt()
        val height = (width * sqrt(2f)).toInt()

        // Derived again only when renderer changes; it is 0 while there is no renderer.
        val pageCount by remember(renderer) { derivedStateOf { renderer?.pageCount ?: 0 } }

        LazyColumn(
            state = listState,
            verticalArrangement = Arrangement.spacedBy(spacing.space_md)
        ) {
            // The item key is the same "uri-index" string used as the memory cache key, so item
            // identity and the cached bitmap follow the same page.
            items(pageCount, key = { index -> "$uri-$index" }) { index ->
                val cacheKey = MemoryCache.Key("${uri}-${index}")
                val pageDescription = stringResource(
                    R.string.pdf_page_of_total_count,
                    index.inc(),
                    pageCount
                )
                // Read from the cache once per item. A null here means the page still has to be
                // rendered.
                val bitmap =
                    remember { mutableStateOf(cache.memoryCache?.get(cacheKey) as? Bitmap) }

                bitmap.value?.let {
                    RenderImage(
                        modifier = Modifier.background(color = MaterialTheme.colors.surface),
                        bitmap = it,
                        width = width,
                        height = height,
                        cacheKey = cacheKey,
                        contentDescription = pageDescription,
                    )
                } ?: run {
                    // Keyed by uri and index. When an item scrolls out of composition, its render
                    // job is cancelled.
                    DisposableEffect(key1 = uri, key2 = index) {
                        val job = coroutineScope.launch(Dispatchers.IO) {
                            val destinationBitmap =
                                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                            mutex.withLock {
                                Timber.d("Loading PDF $uri - $pageDescription")
                                // A job cancelled while it waited for the lock returns here
                                // without opening a page.
                                if (!coroutineContext.isActive) return@launch
                                try {
                                    renderer?.openPage(index = index, destinationBitmap)
                                } catch (t: Exception) {
                                    Logger.error(
                                        "Cant load PDF, closing the renderer with error ${t.message}",
                                        category = LogCategory.General,
                                    )
                                    // On a failed render, bitmap stays null, so the placeholder
                                    // remains.
                                    return@launch
                                }
                            }
                            // Writing the state recomposes this item, which then takes the
                            // RenderImage branch.
                            bitmap.value = destinationBitmap
                        }
                        onDispose {
                            job.cancel()
                        }
                    }
                    Box(
                        modifier = Modifier
                            .background(color = MaterialTheme.colors.surface)
                            .aspectRatio(ratio = PAPER_ASPECT_RATIO)
                            .fillMaxWidth()
                    )
                }
            }
        }
    }
}

/**
 * Renders the whole page scaled to the bitmap, since the clip and transform are null. `use` closes
 * the page even when rendering throws, and PdfRenderer allows only one open page at a time.
 */
private fun PdfRenderer.openPage(index: Int, destinationBitmap: Bitmap) {
    openPage(index).use { page ->
        page.render(
            destinationBitmap,
            null,
            null,
            PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY,
        )
    }
}

/**
 * Wraps an already rendered bitmap in a Coil request with a fixed size and memory cache key, then
 * draws it at full width with Fit scaling. The request is remembered without keys, so later
 * changes to bitmap, size or key are ignored while this composable stays in composition.
 */
@Deprecated("do not use this", ReplaceWith("AsyncImage"))
@Composable
private fun RenderImage(
    bitmap: Bitmap,
    cacheKey: MemoryCache.Key,
    width: Int,
    height: Int,
    modifier: Modifier = Modifier,
    aspectRatio: Float? = null,
    contentDescription: String? = null,
) {
    val context = LocalContext.current
    val request = remember {
        ImageRequest.Builder(context = context)
            .size(width = width, height = height)
            .memoryCacheKey(cacheKey)
            .data(bitmap)
            .build()
    }
    // The aspect ratio is applied only when given. The call in PctyPdfView passes none, so the
    // height comes from the image itself.
    val modifierSelector = if (aspectRatio.isNotNull()) {
        modifier.aspectRatio(aspectRatio!!)
    } else {
        modifier
    }
    Image(
        painter = rememberAsyncImagePainter(request),
        contentDescription = contentDescription,
        modifier = modifierSelector.fillMaxWidth(),
        contentScale = ContentScale.Fit,
    )
}
