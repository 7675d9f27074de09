// Stand-in for kotlin-json-patch's JsonDiff (io.github.reidsync:kotlin-json-patch), not the
// library: no registry here serves it. It hands the two kotlinx.serialization JSON trees, as
// text, to zjsonpatch's JsonDiff (io.fabric8:zjsonpatch), which gives the JSON Patch (RFC 6902)
// between them.
package com.reidsync.kxjsonpatch

import com.fasterxml.jackson.databind.ObjectMapper
import io.fabric8.zjsonpatch.DiffFlags
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import java.util.EnumSet
import io.fabric8.zjsonpatch.JsonDiff as Zjsonpatch

/**
 * Computes JSON Patch documents.
 */
object JsonDiff {

    private val mapper = ObjectMapper()

    /**
     * The JSON Patch operations that turn [source] into [target], applied in order: only add,
     * remove (with no value) and replace, the operations that the callers name; no move or copy.
     */
    fun asJson(source: JsonElement, target: JsonElement): JsonArray {
        val flags = EnumSet.of(DiffFlags.OMIT_VALUE_ON_REMOVE, DiffFlags.OMIT_MOVE_OPERATION, DiffFlags.OMIT_COPY_OPERATION)
        val patch = Zjsonpatch.asJson(mapper.readTree(source.toString()), mapper.readTree(target.toString()), flags)
        return Json.parseToJsonElement(patch.toString()).jsonArray
    }
}
