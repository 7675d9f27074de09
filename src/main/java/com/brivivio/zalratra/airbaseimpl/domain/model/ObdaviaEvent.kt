/*
 * Holds an event as a non-null name paired with non-null string data, compared by value.
 */
package com.brivivio.zalratra.airbaseimpl.domain.model

data class ObdaviaEvent(
    val name: String,
    val data: String,
)
