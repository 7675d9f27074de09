/*
 * Group posts section state whose itemOrder returns the order it was built with.
 */
package com.brivivio.zalratra.homepresentation.model

data class GroupPostsUiState(val order: Int, val count: Int, val items: List<GroupPostItemUiState>) :
    HomeScreenItem {
    override fun itemOrder(): Int {
        return order
    }
}
