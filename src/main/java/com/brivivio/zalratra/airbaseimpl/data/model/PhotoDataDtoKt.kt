/*
 * Converts serialized constraints to the domain type, passing width and height by position.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.airbaseimpl.domain.model.PhotoConstraints

internal fun PhotoConstraintsDto.toDomain(): PhotoConstraints = PhotoConstraints(
    maxWidth,
    maxHeight,
)
