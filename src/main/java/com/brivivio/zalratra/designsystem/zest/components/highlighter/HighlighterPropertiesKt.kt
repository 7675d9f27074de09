/*
 * Exposes one shared HighlighterProperties instance for callers to read.
 */
@file:JvmName("HighlighterPropertiesKt")

package com.brivivio.zalratra.designsystem.zest.components.highlighter

val highlighterProperties = HighlighterProperties()
