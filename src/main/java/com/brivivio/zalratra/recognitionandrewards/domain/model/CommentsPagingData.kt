/*
 * Holds the loaded comment ids, an optional next-page token and the paging state.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class CommentsPagingData(
    val commentIds: List<String>,
    val nextPageToken: String?,
    val pagingState: PagingState
) {
    companion object {
        /**
         * Starting value: no ids, no token, Loading state.
         */
        val EMPTY = CommentsPagingData(
            commentIds = emptyList(),
            nextPageToken = null,
            pagingState = PagingState.Loading
        )
    }
}
