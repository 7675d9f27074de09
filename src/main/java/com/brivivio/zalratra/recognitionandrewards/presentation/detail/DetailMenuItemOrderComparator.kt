/*
 * Sorts DetailMenuItem values in ascending order of their order property, using compareValues, as
 * a Comparator for sortedWith or similar calls.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.DetailMenuItem

/**
 * Orders [DetailMenuItem]s by their order property.
 */
internal class DetailMenuItemOrderComparator : Comparator<DetailMenuItem> {
    override fun compare(
        o1: DetailMenuItem,
        o2: DetailMenuItem
    ): Int = compareValues(o1.order, o2.order)
}
