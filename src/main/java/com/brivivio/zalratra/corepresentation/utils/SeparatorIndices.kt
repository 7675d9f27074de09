/*
 * Holds up to four separator positions, with first and last required and the middle two optional.
 */
package com.brivivio.zalratra.corepresentation.utils

data class SeparatorIndices(
    val first: Int,
    val second: Int? = null,
    val third: Int? = null,
    val last: Int,
)
