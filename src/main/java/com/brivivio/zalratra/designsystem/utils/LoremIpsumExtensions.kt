package com.brivivio.zalratra.designsystem.utils

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

/**
 * Converts a LoremIpsum instance into a coherent text string by joining its values
 * with spaces and replacing any newline characters with spaces.
 *
 * @return A string representing the coherent text.
 */
fun LoremIpsum.asCoherentText(): String =
    values.joinToString(" ").replace("\n", " ")
