package com.brivivio.zalratra.coredomain.usecases

/**
 * The terms of use the user must acknowledge: the acknowledgement's title and its text.
 */
data class TermsAndConditions(
    val title: String,
    val content: String,
)
