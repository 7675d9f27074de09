package com.brivivio.zalratra.workflows.presentation.components

/**
 * Marks where an approver cell sits in a list, or that it is alone.
 */
internal enum class ApproverCellPosition { Top, Middle, Bottom, Single }
