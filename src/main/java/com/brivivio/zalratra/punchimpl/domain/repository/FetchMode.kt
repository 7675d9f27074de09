/*
 * Chooses whether a fetch call loads more data or refreshes.
 */
package com.brivivio.zalratra.punchimpl.domain.repository

sealed interface FetchMode {
    data object LoadMore : FetchMode
    data object Refresh : FetchMode
}
