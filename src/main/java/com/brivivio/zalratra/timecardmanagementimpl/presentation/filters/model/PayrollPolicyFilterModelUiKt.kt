/*
 * Maps the payroll policy filter and its options between the domain model and the UI model in both
 * directions. Each list is converted element by element with its order kept, and an option carries
 * only its id and name either way.
 */
@file:JvmName("PayrollPolicyFilterModelUiKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Always yields the Loaded state, whatever the lists hold, including empty ones.
 */
internal fun FilterModel.PayrollPolicyFilter.toUiModel(): PayrollPolicyFilterModelUi.Loaded {
    val selectedUiModels = selectedOptions.toUiModel()
    val defaultUiModels = defaultOptions.toUiModel()
    val optionsUiModels = options.toUiModel()
    return PayrollPolicyFilterModelUi.Loaded(
        selected = selectedUiModels,
        default = defaultUiModels,
        options = optionsUiModels
    )
}

/**
 * Loading and Error inherit empty lists from the base class, so they map to a filter whose three
 * lists are empty.
 */
internal fun PayrollPolicyFilterModelUi.toDomain(): FilterModel.PayrollPolicyFilter {
    val selectedDomainModels = selected.map { it.toDomain() }
    val defaultDomainModels = default.map { it.toDomain() }
    val optionDomainModels = options.map { it.toDomain() }
    return FilterModel.PayrollPolicyFilter(
        selectedOptions = selectedDomainModels,
        defaultOptions = defaultDomainModels,
        options = optionDomainModels
    )
}

fun List<FilterOption.PayrollPolicy>.toUiModel(): ImmutableList<PayrollPolicyFilterOptionUiModel> {
    return map { it.toUiModel() }
        .toImmutableList()
}

fun FilterOption.PayrollPolicy.toUiModel(): PayrollPolicyFilterOptionUiModel =
    PayrollPolicyFilterOptionUiModel(
        name = name,
        id = id
    )

fun PayrollPolicyFilterOptionUiModel.toDomain(): FilterOption.PayrollPolicy =
    FilterOption.PayrollPolicy(
        id = id,
        name = name
    )
