package com.brivivio.zalratra.corepresentation.components

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import coil3.size.Size
import coil3.transform.Transformation

/**
 * Blur transformation for Coil 3; blurs the input bitmap in place using RenderScript.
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
        val output = input
        val rs = RenderScript.create(context)
        // One allocation is both the blur's input and its output, so the result is written back
        // into the input bitmap, which is returned as is.
        val inAlloc = Allocation.createFromBitmap(rs, input)
        val blur = ScriptIntrinsicBlur.create(rs, inAlloc.element)
        blur.setRadius(radius)
        blur.setInput(inAlloc)
        blur.forEach(inAlloc)
        inAlloc.copyTo(input)
        rs.destroy()
        return output
    }
}
