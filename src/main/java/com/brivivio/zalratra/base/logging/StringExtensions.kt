/*
 * Formats text for logs. toPrettyPrintedJson parses a JSON object, shortens over-long string
 * values in every nested object and array, then prints with four-space indentation; non-JSON input
 * is shortened whole. maskJsonField replaces quoted string values of a named field with a mask.
 */
package com.brivivio.zalratra.base.logging

import androidx.annotation.VisibleForTesting
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@VisibleForTesting
internal fun String.maskJsonField(field: String, maskedValue: String): String {
    val pattern = Pattern.compile("(\"$field\"\\s*:\\s*\")(.*?)(\")")
    val matcher = pattern.matcher(this)
    return matcher.replaceAll("$1$maskedValue$3")
}

private fun String.shorten(maxLength: Int): String {
    return if (length > maxLength) {
        // Example: length 11, maxLength 6: chunks of 6 give "abcdef" and "ghijk", each side keeps
        // 3, giving "abc…ijk".
        val (firstHalf, secondHalf) = chunked(length / 2 + 1)
        val firstHalfLength = maxLength / 2
        val firstHalfShort = firstHalf.take(firstHalfLength)
        val secondHalfShort = secondHalf.takeLast(firstHalfLength)
        firstHalfShort + "…" + secondHalfShort
    } else {
        this
    }
}

private fun shortenValues(obj: JSONObject, maxLength: Int) {
    obj.keys().forEach { key ->
        when (val value = obj.get(key)) {
            is JSONObject -> shortenValues(value, maxLength)
            is JSONArray -> shortenValues(value, maxLength)
            is String -> {
                if (value.length > maxLength) {
                    obj.put(key, value.shorten(maxLength))
                }
            }
            else -> Unit
        }
    }
}

private fun shortenValues(arr: JSONArray, maxLength: Int) {
    repeat(arr.length()) { i ->
        when (val value = arr.get(i)) {
            is JSONObject -> shortenValues(value, maxLength)
            is JSONArray -> shortenValues(value, maxLength)
            is String -> {
                if (value.length > maxLength) {
                    arr.put(i, value.shorten(maxLength))
                }
            }
            else -> Unit
        }
    }
}

fun String.toPrettyPrintedJson(maxValueLength: Int): String = try {
    val jsonObj = JSONObject(this)
    shortenValues(jsonObj, maxValueLength)
    jsonObj.toString(4)
} catch (e: JSONException) {
    shorten(maxValueLength)
}
