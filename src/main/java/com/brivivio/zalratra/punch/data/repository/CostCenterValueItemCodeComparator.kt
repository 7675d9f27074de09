/*
 * Orders cost center value items by code through compareValues, which ranks a null before any
 * non-null value.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem

import java.util.Comparator

import kotlin.comparisons.compareValues

private class CostCenterValueItemCodeComparator : Comparator<CostCenterValueItem> {
  override fun compare(a: CostCenterValueItem, b: CostCenterValueItem): Int = compareValues(a.code, b.code)
}
