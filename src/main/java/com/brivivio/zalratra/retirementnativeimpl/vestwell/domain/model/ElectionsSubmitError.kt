/*
 * Throwable carrying a submission failure's heading and per-type messages; description becomes its
 * message.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

data class ElectionsSubmitError(
    val heading: String?,
    val description: String?,
    val preTaxError: String?,
    val rothError: String?,
    val afterTaxError: String?,
) : Throwable(description)
