package com.brivivio.zalratra.nativeIntegration.input

import java.text.BreakIterator

/**
 * The native text input as a web page drives it: edits made in the field go out through
 * [commandsFromInput] as a JSON array of commands, and the page's requests come in through
 * [applyChatCommand].
 */
interface NativeInputModel {

    /**
     * Receives each batch of input commands as a JSON array string.
     */
    var commandsFromInput: (commands: String) -> Unit

    /**
     * Applies one JSON request from the page (set text, set selection, focus, blur); the result is
     * "true" once handled, or a failure when the request can't be read.
     */
    fun applyChatCommand(data: String): Result<String>
}

/**
 * Returns the start of the user-perceived character before index, so a surrogate pair or combining
 * sequence is never split. Returns BreakIterator.DONE (-1) at the start of the string.
 */
internal fun String.findPrecedingBreak(index: Int): Int =
    BreakIterator.getCharacterInstance().apply { setText(this@findPrecedingBreak) }
        .preceding(index)

/**
 * Counterpart of findPrecedingBreak. Returns BreakIterator.DONE (-1) when index is already at the
 * end of the string.
 */
internal fun String.findFollowingBreak(index: Int): Int =
    BreakIterator.getCharacterInstance().apply { setText(this@findFollowingBreak) }
        .following(index)

internal fun String.hasPrefix(prefix: String): Boolean {
    // This guard stops substring from throwing when the prefix is longer. An empty prefix always
    // matches.
    if (this.length < prefix.length) {
        return false
    }
    return this.substring(0, prefix.length) == prefix
}

/**
 * Order matters: only a high surrogate followed by a low one forms a pair.
 */
internal fun isSurrogatePair(high: Char, low: Char): Boolean {
    return Character.isHighSurrogate(high) && Character.isLowSurrogate(low)
}
