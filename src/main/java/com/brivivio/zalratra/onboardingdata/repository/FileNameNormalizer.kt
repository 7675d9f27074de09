package com.brivivio.zalratra.onboardingdata.repository

/**
 * Dots are stripped first, so at most one dot survives: "a.b.c" becomes "ab.c". Spaces are kept,
 * and a name with no dot stays without one.
 */
object FileNameNormalizer {

    /**
     * Normalizes a file name string by removing extra dots and invalid characters.
     *
     * - Removes all dots (.) except for the last one (if more than one dot exists).
     * - Removes any character that is not a letter, digit, dot, space, underscore (_), or hyphen (-).
     *
     * Example:
     * - Input: "my...file.name!.pdf" → Output: "myfilename.pdf"
     * - Input: "report@2023.docx" → Output: "report2023.docx"
     * - Input: "notes..2024(final).txt" → Output: "notes2024final.txt"
     *
     * @return A sanitized version of the original file name.
     */
    fun String.normalizeFileName(): String = this
        .replace(Regex("""\.(?=.*\.)"""), "") // remove all dots except for the last one
        .replace(Regex("""[^. a-zA-Z0-9_-]"""), "") // Remove invalid characters
}
