/*
 * Turns word counts into sample strings for Compose previews.
 */
package com.brivivio.zalratra.corepresentation.previews

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

/**
 * Each count n gives the first value of LoremIpsum(n), so LoremIpsumSet(3, 10) yields two strings.
 */
open class LoremIpsumSet(vararg words: Int) :
    CollectionPreviewParameterProvider<String>(words.map { LoremIpsum(it).values.first() })
