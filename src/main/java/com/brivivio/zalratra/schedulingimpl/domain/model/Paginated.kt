package com.brivivio.zalratra.schedulingimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Pagination

/** A simple bundle of [data] [T] and [pagination]. */
data class Paginated<T>(
    val data: T,
    val pagination: Pagination,
)
