package com.brivivio.zalratra.singleemployeerecordimpl.presentation

/**
 * How a document row is laid out: whether it leads with a file icon, and whether its texts take
 * the whole width left in the row.
 */
data class DocumentItemLayout(
    val shouldShowIcon: Boolean,
    val shouldFillWidth: Boolean,
)
