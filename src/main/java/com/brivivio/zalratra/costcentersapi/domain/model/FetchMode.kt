/*
 * Two singleton modes separating refresh from load more; an exhaustive when must cover both.
 */
package com.brivivio.zalratra.costcentersapi.domain.model

sealed interface FetchMode {
    data object Refresh : FetchMode
    data object LoadMore : FetchMode
}
