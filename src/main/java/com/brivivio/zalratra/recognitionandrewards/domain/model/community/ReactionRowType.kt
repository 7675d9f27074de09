/*
 * Chooses between a full-length reaction row and a collapsible one with its size limit, state and
 * toggle callback.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.community

sealed interface ReactionRowType {
    data object FullLength : ReactionRowType
    data class Collapsible(val collapsedMaxSize: Int, val collapsed: Boolean, val onCollapseClick: () -> Unit) : ReactionRowType
}
