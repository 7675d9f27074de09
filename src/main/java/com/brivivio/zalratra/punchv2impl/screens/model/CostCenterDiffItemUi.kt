/*
 * One named cost-center difference, with optional original and corrected display values.
 */
package com.brivivio.zalratra.punchv2impl.screens.model

data class CostCenterDiffItemUi(
    val name: String,
    val originalValue: String? = null,
    val correctedValue: String? = null,
)
