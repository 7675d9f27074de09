package com.brivivio.zalratra.corepresentation.components

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import coil3.size.Size
import coil3.transform.Transformation

/**
 * Blur transformation for Coil 3; blurs the input bitmap into a new bitmap using RenderScript.
 */
internal class BlurTransformation(
    private val radius: Float,
    private val context: Context
) : Transformation() {

    /**
     * The radius is part of the key, so bitmaps blurred at different radii are cached separately.
     */
    override val cacheKey: String
        get() = javaClass.name + "-" + radius

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output =
            Bitmap.createBitmap(input.width, input.height, input.config ?: Bitmap.Config.ARGB_8888)
        val rs = RenderScript.create(context)
        // The blur reads the input's allocation and writes into a separate one, so it never reads
        // pixels it has already blurred and the input bitmap is left as it was.
        val inAlloc = Allocation.createFromBitmap(rs, input)
        val outAlloc = Allocation.createFromBitmap(rs, output)
        val blur = ScriptIntrinsicBlur.create(rs, inAlloc.element)
        blur.setRadius(radius)
        blur.setInput(inAlloc)
        blur.forEach(outAlloc)
        outAlloc.copyTo(output)
        rs.destroy()
        return output
    }
}
