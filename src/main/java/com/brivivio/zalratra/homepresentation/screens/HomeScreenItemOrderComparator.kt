/*
 * Sorts home screen items in ascending order of their itemOrder() value, using compareValues.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.homepresentation.model.HomeScreenItem

class HomeScreenItemOrderComparator : Comparator<HomeScreenItem> {
    override fun compare(a: HomeScreenItem, b: HomeScreenItem): Int = compareValues(a.itemOrder(), b.itemOrder())
}
