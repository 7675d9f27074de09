/*
 * Exposes whether the text is expanded and a setter for whether it can expand.
 */
package com.brivivio.zalratra.corepresentation.components

interface ExpandableTextScope {
    val isExpanded: Boolean

    val setIsExpandable: (Boolean) -> Unit
}
