package com.brivivio.zalratra.punch.domain.model

data class CostCenter(
    val index: Int,
    val name: String,
    val id: Int,
    val code: String,
    val description: String
) {
    /**
     * A blank code shows the description alone. Code "100" with "Sales" gives "100 - Sales".
     */
    val fullName: String
        get() = if (code.isBlank()) description else "$code - $description"
}
