/*
 * Immutable employee record where id and name are required and the other three fields may be null.
 */
package com.brivivio.zalratra.workflows.domain.model

import kotlinx.datetime.Instant

data class Employee(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val position: String?,
    val employedSinceDate: Instant?,
)
