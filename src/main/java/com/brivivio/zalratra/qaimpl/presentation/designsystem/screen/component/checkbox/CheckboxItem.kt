package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.checkbox

/**
 * File-private; data-class equality compares text and selected, so toggling changes equality.
 */
private data class CheckboxItem(val text: String, val selected: Boolean)
