/*
 * A cost center whose fullName is "code - description", such as "A1 - Shop", or only the
 * description when the code is blank.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

data class CostCenter(
    val index: Int,
    val name: String,
    val id: Int,
    val code: String,
    val description: String
) {
    val fullName: String
        get() = if (code.isBlank()) {
            description
        } else {
            "$code - $description"
        }
}
