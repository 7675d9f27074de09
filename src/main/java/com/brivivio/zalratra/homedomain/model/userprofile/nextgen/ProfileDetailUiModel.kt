/*
 * Holds one detail for display; detailKey defaults to 0, other fields to null.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

data class ProfileDetailUiModel(
    val detail: String? = null,
    val detailKey: Int? = 0,
    val detailType: String? = null
)
