/*
 * Describes a claim by its name, action item count and item code.
 */
package com.brivivio.zalratra.homedomain.model.menu

data class ClaimUi(
    val actionItems: Int = 0,
    val name: String,
    val xMobileItemCode: String? = null
)
