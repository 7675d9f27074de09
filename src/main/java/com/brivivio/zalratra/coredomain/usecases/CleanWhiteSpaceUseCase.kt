/*
 * Strips every whitespace character, including inner spaces, tabs and newlines, from a string.
 */
package com.brivivio.zalratra.coredomain.usecases

class CleanWhiteSpaceUseCase {
    operator fun invoke(value: String): String = value.replace(Regex("""\s"""), "")
}
