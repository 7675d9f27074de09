/*
 * Wraps a byte count that can only be built through the companion's extensions, using factors of
 * 1024. Sizes compare by byte count.
 */
package com.brivivio.zalratra.base

@JvmInline
value class FileSize private constructor(
    private val bytes: Long
) : Comparable<FileSize> {

    override operator fun compareTo(other: FileSize): Int = bytes.compareTo(other.bytes)

    /**
     * Integer division drops remainders: 1536 bytes gives 1 here, and 1048575 bytes gives 0 whole
     * megabytes.
     */
    val inWholeKilobytes: Long get() = bytes / 1024

    val inWholeMegabytes: Long get() = (bytes / 1024) / 1024

    val inWholeGigabytes: Long get() = ((bytes / 1024) / 1024) / 1024

    val inWholeBytes: Long get() = bytes


    companion object {

        val Long.bytes get() = FileSize(this)
        val Int.bytes get() = this.toLong().bytes

        val Long.kilobytes get() = FileSize(this * 1024)
        val Int.kilobytes get() = this.toLong().kilobytes

        val Long.megabytes get() = FileSize(this * 1024 * 1024)
        val Int.megabytes get() = this.toLong().megabytes

        val Long.gigabytes get() = FileSize(this * 1024 * 1024 * 1024)
        /**
         * Int widens to Long before multiplying, so 3.gigabytes gives 3221225472 bytes without Int
         * overflow.
         */
        val Int.gigabytes get() = this.toLong().gigabytes

    }

}
