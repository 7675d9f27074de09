// Stand-in for kotlin-json-patch's JsonDiff (com.reidsync:kotlin-json-patch), not the library: no
// registry here serves it. A small diff of its own that gives the JSON Patch (RFC 6902) between
// two kotlinx.serialization JSON trees.
package com.reidsync.kxjsonpatch

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Computes JSON Patch documents.
 */
object JsonDiff {

    /**
     * The JSON Patch operations that turn [source] into [target], applied in order.
     *
     * Objects are compared key by key: a key only in [source] is removed, one only in [target] is
     * added, one in both is compared in turn. Arrays are compared element by element along their
     * longest common subsequence; between kept elements, elements are compared pairwise, then the
     * surplus is removed or added. Any other difference, including a change of type, is one
     * replace of the whole value.
     */
    fun asJson(source: JsonElement, target: JsonElement): JsonArray {
        val operations = mutableListOf<JsonElement>()
        diff(source, target, "", operations)
        return JsonArray(operations)
    }

    private fun diff(source: JsonElement, target: JsonElement, path: String, operations: MutableList<JsonElement>) {
        when {
            source == target -> Unit
            source is JsonObject && target is JsonObject -> diffObjects(source, target, path, operations)
            source is JsonArray && target is JsonArray -> diffArrays(source, target, path, operations)
            else -> operations += operation("replace", path, target)
        }
    }

    private fun diffObjects(source: JsonObject, target: JsonObject, path: String, operations: MutableList<JsonElement>) {
        source.forEach { (key, sourceValue) ->
            val childPath = "$path/${escape(key)}"
            val targetValue = target[key]
            if (targetValue == null) {
                operations += operation("remove", childPath)
            } else {
                diff(sourceValue, targetValue, childPath, operations)
            }
        }
        target.forEach { (key, targetValue) ->
            if (key !in source) {
                operations += operation("add", "$path/${escape(key)}", targetValue)
            }
        }
    }

    private fun diffArrays(source: JsonArray, target: JsonArray, path: String, operations: MutableList<JsonElement>) {
        // lengths[i][j]: length of the longest common subsequence of source[i..] and target[j..].
        val lengths = Array(source.size + 1) { IntArray(target.size + 1) }
        for (i in source.indices.reversed()) {
            for (j in target.indices.reversed()) {
                lengths[i][j] = if (source[i] == target[j]) {
                    lengths[i + 1][j + 1] + 1
                } else {
                    maxOf(lengths[i + 1][j], lengths[i][j + 1])
                }
            }
        }
        // The index in the array as the operations so far have left it.
        var index = 0
        var i = 0
        var j = 0
        while (i < source.size || j < target.size) {
            // The next common element, or the ends of both arrays.
            var nextI = i
            var nextJ = j
            while (nextI < source.size && nextJ < target.size && source[nextI] != target[nextJ]) {
                if (lengths[nextI + 1][nextJ] >= lengths[nextI][nextJ + 1]) nextI++ else nextJ++
            }
            if (nextI == source.size || nextJ == target.size) {
                nextI = source.size
                nextJ = target.size
            }
            val removed = nextI - i
            val added = nextJ - j
            repeat(minOf(removed, added)) {
                diff(source[i++], target[j++], "$path/$index", operations)
                index++
            }
            while (i < nextI) {
                operations += operation("remove", "$path/$index")
                i++
            }
            while (j < nextJ) {
                operations += operation("add", "$path/$index", target[j++])
                index++
            }
            if (i < source.size && j < target.size) {
                // source[i] == target[j]: kept as it is.
                i++
                j++
                index++
            }
        }
    }

    private fun operation(op: String, path: String, value: JsonElement? = null): JsonObject = buildJsonObject {
        put("op", JsonPrimitive(op))
        put("path", JsonPrimitive(path))
        if (value != null) {
            put("value", value)
        }
    }

    /** A JSON Pointer reference token for [key]: "~" becomes "~0" and "/" becomes "~1". */
    private fun escape(key: String): String = key.replace("~", "~0").replace("/", "~1")
}
