/*
 * Maps domain cost centers to UI state by copying id and name unchanged; the list overload keeps
 * the order and size of its input.
 */
@file:JvmName("CostCenterUiStateKt")

package com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model

import com.brivivio.zalratra.schedulingimpl.domain.model.CostCenter

internal fun List<CostCenter>.toUiState(): List<CostCenterUiState> = map { it.toUiState() }

private fun CostCenter.toUiState() = CostCenterUiState(
    id = id,
    name = name
)
