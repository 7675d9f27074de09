/*
 * Copies the status and result map into the domain-layer FileApiResult of the same name.
 */
package com.brivivio.zalratra.chatimpl.data.model

fun FileApiResult.toDomain(): com.brivivio.zalratra.chatimpl.domain.models.FileApiResult =
    com.brivivio.zalratra.chatimpl.domain.models.FileApiResult(
        this.status,
        this.result,
    )
