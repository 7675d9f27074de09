package com.brivivio.zalratra.earnedwageaccessimpl.presentation.welcome

/**
 * Private to this file, so only code here builds these.
 */
private data class LinkData(
    val text: String,
    val tag: String,
    val onClick: () -> Unit,
)
