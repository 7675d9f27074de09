/*
 * One cost-center level with editability and an optional value, Serializable via java.io.
 */
package com.brivivio.zalratra.punchv2impl.screens.model

import java.io.Serializable

data class CostCenterLevelItem(
    val id: String,
    val title: String,
    val isEditable: Boolean,
    val costCenterItem: CostCenterValueItem?
) : Serializable
