/*
 * Adapts a per-item content type function into a lookup by index over items.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

internal class PunchRecordInfoItemContentType<T>(
  private val contentType: (T) -> Any?,
  private val items: List<T>
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
