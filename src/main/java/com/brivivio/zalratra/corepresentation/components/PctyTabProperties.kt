/*
 * Holds one tab's settings: page value, string resource id, badge count, enabled flag and optional
 * test tag.
 */
package com.brivivio.zalratra.corepresentation.components

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

data class PctyTabProperties<T>(
  val page: T,
  val stringResource: Int,
  val tabBadgeCount: Int = 0,
  val isEnabled: Boolean = true,
  val tag: NativeTestId.Tag? = null
)
