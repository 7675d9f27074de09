/*
 * Holds the recognitions section: order, impression-add permission and a nullable entry list.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class RecognitionsModel(
    val order: Int,
    val canAddImpression: Boolean,
    val items: List<RecognitionItemModel>?,
)
