/*
 * Holds an answer identifier with its metadata string, compared by value.
 */
package com.brivivio.zalratra.punchv2impl.data.model

data class DynamicAnswer(
    val answerId: String,
    val metadata: String
)
