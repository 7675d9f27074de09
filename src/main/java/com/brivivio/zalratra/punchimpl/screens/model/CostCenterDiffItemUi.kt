/*
 * Cost center row of a correction diff, pairing original with corrected value.
 */
package com.brivivio.zalratra.punchimpl.screens.model

data class CostCenterDiffItemUi(
    val name: String,
    val originalValue: String? = null,
    val correctedValue: String? = null,
)
