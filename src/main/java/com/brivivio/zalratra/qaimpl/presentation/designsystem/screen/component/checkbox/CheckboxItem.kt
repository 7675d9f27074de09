package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.checkbox

/**
 * Data-class equality compares text and selected, so toggling changes equality.
 */
internal data class CheckboxItem(val text: String, val selected: Boolean)
