/*
 * String helpers for tidying text, building initials and short names, formatting links and
 * JavaScript arguments, cleaning typed number input and adding or removing Base64 data-URI
 * prefixes. Most are pure functions that return a new string; base64ToBitmap also writes to the
 * logger when decoding fails.
 */
package com.brivivio.zalratra.base.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.webkit.URLUtil

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

import java.text.Normalizer
import java.util.Locale

fun String.lowercaseFirstChar(): String {
    if (isNotEmpty()) {
        val firstLetter = this[0].lowercase(Locale.ROOT)
            .toString()
        val secondLetter = substring(1)
   return firstLetter+secondLetter }

    return this
}
fun String.containsMultipleWords(): Boolean =
    this.split(" ").size > 1

fun String.getFileExtension() = substringAfterLast(".", "")

/**
 * Parses external link from app to url (prepend https:// if needed) and marketplace (market://)
 */
fun String.parseExternalLink(): Uri =
    trim().run {
        when {
            // Already a market deeplink
            startsWith("market://") -> this
            // Is a valid url
            URLUtil.isValidUrl(this) -> this
            // Missing http(s)://
            startsWith("www.") -> "https://$this"
            else -> this
        }
    }.let { Uri.parse(it) }

/**
 * Text that starts with a brace or bracket is passed through as raw JSON. Any other text is
 * single-quoted, and backslashes are escaped before quotes so that the added escapes are not
 * doubled: it's becomes 'it\'s'.
 */
fun String?.javascriptJsonArgument(defaultValue: String = "undefined"): String =
    if (isNullOrEmpty()) defaultValue
    else if (first() == '{' || first() == '[') this
    else "'${replace("\\", "\\\\").replace("'", "\\'")}'"

fun String.removeExcessWhiteSpacesAndTrim() =
    replace("\\s+".toRegex(), " ").trim()

/**
 * The length check keeps a lone quote character from being stripped; "\"a\"" becomes a.
 */
fun String.clearQuotes(): String =
    if (length > 1 && first() == '"' && last() == '"')
        substring(1, lastIndex)
    else this

fun String.equalsIgnoreCase(other: String?): Boolean =
    this.equals(other = other, ignoreCase = true)

fun CharSequence?.isNotNullOrEmpty(): Boolean =
    !isNullOrEmpty()

fun CharSequence?.isNotNullOrBlank(): Boolean =
    !isNullOrBlank()

/**
 * Empty pieces left by repeated spaces have no first character, so mapNotNull drops them: "anna
 * maria" gives "AM".
 */
fun String.getInitials(): String = this
    .split(' ')
    .mapNotNull { it.firstOrNull() }
    .joinToString("")
    .uppercase()

fun String.getFirstCharOrEmpty(): String = firstOrNull { it.isLetterOrDigit() }?.toString().orEmpty()

fun String.toFirstNameWithLastInitial(suffix: String = "."): String {
    val words = split(" ")
    val first = words.firstOrNull()
    val last = words.lastOrNull()
    // With a single word, first and last are the same word, so "Anna" becomes "Anna A.".
    return if (first.isNotNullOrEmpty() && last.isNotNullOrEmpty()) "$first ${last?.get(0)}$suffix" else this
}

/**
 * Decodes Base64Signature into a bitmap.
 *
 * @return decoded bitmap, or null when decoding fails
 */
fun Base64Signature.base64ToBitmap(): Bitmap? {
    // Base64.decode throws on malformed input, which the catch turns into null; decodeByteArray
    // returns null when the bytes are not an image.
    return try {
        val decodedString: ByteArray = Base64.decode(value, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
    } catch (e: Exception) {
        Logger.error("Error on base64 to bitmap conversion ${e.message}", LogCategory.General)
        null
    }
}

/**
 * Remove the Base64 prefix from the string
 *  The prefix used is of format: "data:[mimetype];base64,"
 *
 * @param mimeType (e.g. "image/png", "application/pdf")
 * @return string without the prefix
 */
fun String.stripBase64Prefix(mimeType: String): String {
    // "data:image/png;base64,AAA" with "image/png" gives "AAA"; addBase64Prefix below builds the
    // same prefix in reverse.
    val prefix = "data:$mimeType;base64,"
    return if (this.startsWith(prefix)) {
        this.substring(prefix.length)
    } else {
        this
    }
}

fun String.addBase64Prefix(mimeType: String): Base64Signature {
    val prefix = "data:$mimeType;base64,"
    return Base64Signature("$prefix$this")
}

// Simple string obfuscation that XOR the characters with 0xaa (10101010) so that it doesn't end in plain text in the
// apk
fun String.decode(): String = map { it.code.xor(0xaa) }.map { it.toChar() }.joinToString("")

/**
 * Returns number without leading zeros.
 */
fun String.trimLeadingZeros(): String {
    // The lookahead keeps a zero that ends the string or comes before a non-digit, so "007"
    // becomes "7", "000" becomes "0" and "0.5" stays as it is.
    return replace(regex = "^0+(?!\\D|$)".toRegex(), replacement = "")
}

fun String.removeWhiteSpace(): String {
    val stringBuilder = StringBuilder()

    for (char in this) {
        if (!char.isWhitespace()) {
            stringBuilder.append(char)
        }
    }

    return stringBuilder.toString()
}

fun String.cleanUpNumberLocalizedFormat(
    decimalSeparator: Char,
    isNegativeValueAllowed: Boolean
): String {
    // matches needs the whole string to fit, so these patterns reject only two-character input
    // such as "5-", or a single non-digit.
    val regex = if (isNegativeValueAllowed) {
        "^\\d-"
    } else {
        "\\D"
    }
    if (this matches regex.toRegex()) return ""
    if (this matches "0+".toRegex()) return "0"
    if (this matches "-0+".toRegex()) return "-0"
    var cleanedValue = ""
    var hasDecimalSeparator = false

    // Only the first decimal separator is kept, and only once a digit comes before it: "-1,2,3"
    // with ',' gives "1,23", which becomes "-1,23" at the end.
    for (indexValue in this.indices) {
        val value = this[indexValue]
        if (Character.isDigit(value)) {
            cleanedValue += value
        } else if (value == decimalSeparator && !hasDecimalSeparator) {
            if (cleanedValue.isNotEmpty()) {
                hasDecimalSeparator = true
                cleanedValue += value
            }
        }
    }
    // A leading minus is restored whatever the value of isNegativeValueAllowed.
    if (this.startsWith("-")) cleanedValue = "-$cleanedValue"
    return cleanedValue
}

fun String.removeAccents(): String {
    // NFD splits "é" into "e" plus a combining accent, and the regex then drops the accent.
    return Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
}
