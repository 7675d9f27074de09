/*
 * Serializable model mapping HTTP method names to optional actions, each carrying optional
 * restriction codes; absent methods decode as null.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class OptionsDto(
    val get: ActionDto? = null,
    val post: ActionDto? = null,
    val put: ActionDto? = null,
    val patch: ActionDto? = null,
    val delete: ActionDto? = null,
) {

    /**
     * Restrictions default to null, so a missing list stays distinct from an empty one.
     */
    @Serializable
    data class ActionDto(val action: String?, val restrictions: List<RestrictionDto>? = null) {

        @Serializable
        data class RestrictionDto(val code: String?)
    }
}
