/*
 * Holds one page of items plus a nullable token for requesting more.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.model

data class Page<T>(
    val items: List<T>,
    val nextPageToken: String?
)
