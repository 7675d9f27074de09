/*
 * Orders home screen items by ascending itemOrder().
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.HomeScreenItem

class HomeItemOrderComparator : Comparator<HomeScreenItem> {

    override fun compare(a: HomeScreenItem, b:HomeScreenItem): Int {
        // compareValues puts a null itemOrder before any non-null one.
        return compareValues(a.itemOrder(), b.itemOrder())
    }
}
