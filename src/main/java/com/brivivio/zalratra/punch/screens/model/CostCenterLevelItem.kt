/*
 * A cost-center level row that may hold its value item, and is Java-serializable.
 */
package com.brivivio.zalratra.punch.screens.model

import java.io.Serializable

data class CostCenterLevelItem(
    val id: String,
    val title: String,
    val isEditable: Boolean,
    val costCenterItem: CostCenterValueItem?,
) : Serializable
