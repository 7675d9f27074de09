package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.topandbottomnavigation

import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionType

/**
 * A header section type with the name the type dropdown shows for it.
 */
internal data class HeaderSectionTypeDataWrapper(
    val type: HeaderSectionType,
    val name: String,
)
