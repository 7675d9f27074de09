package com.brivivio.zalratra.corepresentation.extensions

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

/**
 * LoremIpsum tends to produce paragraphs delimited by "\n", so transform it into coherent text
 */
fun LoremIpsum.asCoherentText() =
    values.joinToString(" ")
        .replace("\n", " ")
