/*
 * Turns a per-item key function into a lookup by index over items.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

internal class PunchRecordInfoItemKey<T>(
  private val key: (T) -> Any,
  private val items: List<T>
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}
