/*
 * Lists three search input styles: a default one, and contained ones with or without a filter.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.search

enum class Type {
    Default,
    ContainedWithoutFilter,
    ContainedWithFilter
}
