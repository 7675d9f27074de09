/*
 * Bundles a title, a subtitle and two flags, selected and default, as one set of preview inputs.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation.selectable

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
internal data class PreviewData(
  val title: String,
  val subtitle: String,
  val selected: Boolean,
  val default: Boolean
)
