package com.brivivio.zalratra.schedulingimpl.domain.model

/** A job position. */
data class JobPosition(
    val positionKey: Int,
    val code: String?,
    val title: String?,
)
