/*
 * Defines four kinds of WebTestId: an id with an optional xPath, a CSS attribute and value pair,
 * the focused element, or text under an xPath with substring and case flags.
 */
package com.brivivio.zalratra.corepresentation.utils

interface WebTestId {

    data class Id(
        val xPath: String? = null,
        val id: String
    ) : WebTestId

    data class CssSelector(
        val attribute: String,
        val value: String
    ) : WebTestId

    data object Focused : WebTestId

    data class Text(
        val xPath: String,
        val text: String,
        val substring: Boolean = false,
        val ignoreCase: Boolean = false
    ) : WebTestId

}
