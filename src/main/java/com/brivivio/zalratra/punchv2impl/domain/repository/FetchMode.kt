/*
 * Refresh or LoadMore, passed to the paged activity and missed punch fetches.
 */
package com.brivivio.zalratra.punchv2impl.domain.repository

sealed interface FetchMode {
    data object Refresh : FetchMode
    data object LoadMore : FetchMode
}
