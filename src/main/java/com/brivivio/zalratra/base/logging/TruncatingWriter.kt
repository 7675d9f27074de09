/*
 * Writer wrapper that forwards at most maxChars characters to out, then appends a truncation
 * marker once and drops all later writes. The other write methods inherited from Writer route
 * through this write.
 */
package com.brivivio.zalratra.base.logging

import java.io.Writer

internal class TruncatingWriter(
    private val out: Writer,
    private val maxChars: Int,
) : Writer() {
    private var written = 0
    private var truncated = false

    override fun write(cbuf: CharArray, off: Int, len: Int) {
        if (truncated) {
            return
        }
        val allowed = minOf(len, maxChars - written)
        if (allowed > 0) {
            out.write(cbuf, off, allowed)
            written += allowed
        }
        // Reaching the limit exactly also adds the marker.
        if (written >= maxChars) {
            out.write("\n...[truncated]...")
            truncated = true
        }
    }

    override fun flush() = out.flush()

    override fun close() = out.close()
}
