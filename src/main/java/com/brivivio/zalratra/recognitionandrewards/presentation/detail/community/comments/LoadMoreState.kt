/*
 * Models the load-more control as loading, failed, or idle together with how many items remain.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments

sealed class LoadMoreState {
    data object Loading : LoadMoreState()
    data object Error : LoadMoreState()
    data class Idle(val remainingCount: Int) : LoadMoreState()
}
