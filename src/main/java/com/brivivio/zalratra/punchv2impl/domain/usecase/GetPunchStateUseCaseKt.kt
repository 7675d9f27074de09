@file:JvmName("GetPunchStateUseCaseKt")

package com.brivivio.zalratra.punchv2impl.domain.usecase

/**
 * Shown until the cost center lookup returns its display string.
 */
const val COST_CENTERS_CODE_DEFAULT_VALUE = "—"

/**
 * Used to validate whether the retrieved cost centers code has not been defined (--- / --- / ---).
 */
fun String.isDefaultCostCenterCode(): Boolean =
    isBlank() || split("/").all { it.trim() == "---" }
