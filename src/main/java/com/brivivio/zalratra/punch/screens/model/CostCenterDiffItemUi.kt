/*
 * One cost-center row of a correction diff, with nullable before and after values.
 */
package com.brivivio.zalratra.punch.screens.model

data class CostCenterDiffItemUi(
    val name: String,
    val originalValue: String? = null,
    val correctedValue: String? = null
)
