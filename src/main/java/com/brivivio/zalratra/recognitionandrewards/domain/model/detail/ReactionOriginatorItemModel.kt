/*
 * Immutable holder of a reaction originator's name, initials, optional title and avatar.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.detail

data class ReactionOriginatorItemModel(
    val name: String,
    val initials: String,
    val jobTitle: String?,
    val avatarUrl: String?
)
