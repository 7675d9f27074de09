/*
 * Matches free text against a search query: the query is split once, at construction, into terms
 * that ignore case, and matches returns true only when every term accepts the given texts.
 */
package com.brivivio.zalratra.corepresentation.screens.networklogs

data class Matcher(val searchTerm: String) {

    // Words prefixed with '-' must not appear in any text, all other words must appear in at least one.
    private val terms = searchTerm.split("\\s".toRegex()).map {
        // A bare "-" stays an including term. Splitting on single whitespace characters means
        // doubled spaces give empty including terms, which any non-empty text array accepts.
        if (it.length > 1 && it.startsWith('-')) {
            Excluding(it.substring(1))
        } else {
            Including(it)
        }
    }

    fun matches(vararg text: String): Boolean {
        terms.forEach {
            // Stops at the first term that fails: "pay -error" passes on ("PAYROLL", "ok") but
            // fails on ("Pay", "Error 500") because of the excluding term.
            if (!it.matches(text)) return false
        }
        return true
    }

    private interface Term {
        fun matches(texts: Array<out String>): Boolean
    }

    private data class Including(val word: String) : Term {
        override fun matches(texts: Array<out String>): Boolean {
            texts.forEach { if (it.contains(word, ignoreCase = true)) return true }
            return false
        }
    }

    private data class Excluding(val word: String) : Term {
        override fun matches(texts: Array<out String>): Boolean {
            texts.forEach { if (it.contains(word, ignoreCase = true)) return false }
            return true
        }
    }
}
