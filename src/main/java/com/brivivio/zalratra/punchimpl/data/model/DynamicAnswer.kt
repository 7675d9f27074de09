/*
 * Pairs an answer identifier with its metadata string as one value.
 */
package com.brivivio.zalratra.punchimpl.data.model

data class DynamicAnswer(
    val answerId: String,
    val metadata: String
)
