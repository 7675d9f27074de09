/*
 * Holds one answer as an optional prompt answer id or free text.
 */
package com.brivivio.zalratra.punch.domain.model

data class AnswersUi(
    val promptAnswerId: Int? = null,
    val text: String? = null
)
