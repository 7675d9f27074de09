/*
 * Pairs a maximum width and a maximum height as two integers compared by value.
 */
package com.brivivio.zalratra.airbaseimpl.domain.model

data class PhotoConstraints(
    val maxWidth: Int,
    val maxHeight: Int,
)
