/*
 * Supplies lorem ipsum preview text through LoremIpsumSet, built with the arguments 4 and 15.
 */
package com.brivivio.zalratra.corepresentation.components

import com.brivivio.zalratra.corepresentation.previews.LoremIpsumSet

private class TextSet : LoremIpsumSet(
    4,
    15,
)
