/*
 * Lists design-system components, each paired with a fixed calendar date recorded as its last
 * modification.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.model

import kotlinx.datetime.LocalDate

@Suppress("EnumNaming")
internal enum class Component(val lastModifiedDate: LocalDate) {
    PctyButton(LocalDate(2025, 3, 12)),
    PctyDestructiveButton(LocalDate(2025, 3, 7)),
    PctyFloatingActionButton(LocalDate(2025, 3, 10)),
}
