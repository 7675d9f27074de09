package com.brivivio.zalratra.earnedwageaccessimpl.presentation.welcome

/**
 * Internal to this package's welcome screen, which builds these for its linked texts.
 */
internal data class LinkData(
    val text: String,
    val tag: String,
    val onClick: () -> Unit,
)
