package com.dalvoza.androidsdk.domain.util

import com.dalvoza.androidsdk.core.DSMCore
import java.io.File
import java.util.UUID

/**
 * File helpers of the cache layer.
 */
internal object Utils {

    /**
     * Copies a document into the SDK's own storage, so the cached envelope keeps it whatever
     * happens to the original, and returns the copy's path and size in bytes.
     */
    fun copyFiles(uri: String): Pair<String, Long> {
        val source = File(uri)
        val directory = File(DSMCore.getInstance().context.filesDir, "documents").apply { mkdirs() }
        val copy = source.copyTo(File(directory, "${UUID.randomUUID()}_${source.name}"))
        return Pair(copy.absolutePath, copy.length())
    }
}
