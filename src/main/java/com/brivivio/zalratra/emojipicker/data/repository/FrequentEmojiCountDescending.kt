/*
 * Orders FrequentEmojiDto items by count, largest first.
 */
package com.brivivio.zalratra.emojipicker.data.repository

import com.brivivio.zalratra.emojipicker.data.dto.FrequentEmojiDto

/**
 * Sorts from highest to lowest counts.
 */
class FrequentEmojiCountDescending : Comparator<FrequentEmojiDto> {
    override fun compare(o1: FrequentEmojiDto, o2: FrequentEmojiDto): Int {
        // Arguments are swapped: for counts 3 and 7, compareValues(7, 3) is positive, so 7 sorts
        // first.
        return compareValues(o2.count, o1.count)
    }
}
