package com.dalvoza.androidsdk

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.util.WeakHashMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The device's PDF engine, which Robolectric lacks: a document's pages and their sizes come from
 * its page objects' MediaBox; rendering leaves the page's bitmap as it is.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {

    /**
     * The real renderer this shadow stands behind, used as the key into the page-size map.
     */
    @RealObject
    private lateinit var renderer: PdfRenderer

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // ISO-8859-1 maps every byte to one char, so binary streams in the PDF decode without
        // error and the regex sees the raw text.
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        // Each match becomes one page, in file order. For example, "/MediaBox [0 0 612 792]"
        // yields (612, 792). Only boxes starting at 0 0 with integer sizes match, so a file with
        // none reports zero pages.
        PAGE_SIZES[renderer] = Regex("""/MediaBox\s*\[\s*0 0 (\d+) (\d+)\s*]""").findAll(text)
            .map { it.groupValues[1].toInt() to it.groupValues[2].toInt() }
            .toList()
    }

    @Implementation
    fun getPageCount(): Int = PAGE_SIZES.getValue(renderer).size

    /**
     * Builds the page through its constructor, which the page shadow below takes over.
     */
    @Implementation
    fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter(PdfRenderer::class.java, renderer),
        ClassParameter(Int::class.javaPrimitiveType, index),
    )

    @Implementation
    fun close() = Unit

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {

        @RealObject
        private lateinit var page: PdfRenderer.Page

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {
            // Throws if this renderer was never parsed or if the index is outside the parsed list.
            val (width, height) = PAGE_SIZES.getValue(renderer)[index]
            // Writes the page's private fields so that the page reports the parsed index and size.
            ReflectionHelpers.setField(page, "mIndex", index)
            ReflectionHelpers.setField(page, "mWidth", width)
            ReflectionHelpers.setField(page, "mHeight", height)
        }

        @Implementation
        fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) = Unit

        @Implementation
        fun close() = Unit
    }

    private companion object {
        /**
         * Shared by both shadows. Weak keys let an entry go once its renderer is no longer
         * referenced.
         */
        val PAGE_SIZES = WeakHashMap<PdfRenderer, List<Pair<Int, Int>>>()
    }
}
