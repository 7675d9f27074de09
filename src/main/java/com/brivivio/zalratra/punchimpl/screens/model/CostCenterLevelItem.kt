package com.brivivio.zalratra.punchimpl.screens.model

import java.io.Serializable

/**
 * Represents a specific level (or tier) in a Cost Center
 */
data class CostCenterLevelItem(
    val id: String,
    val title: String,
    val isEditable: Boolean,
    val costCenterItem: CostCenterValueItem?,
) : Serializable
