package com.brivivio.zalratra.shortcutsapi.domain

import androidx.annotation.DrawableRes

/**
 * A plain class, not a data class, so two Shortcut objects are equal only when they are the same
 * instance; compare by id instead.
 */
class Shortcut(
  val id: String, // This should be unique. Used to remove specific shortcut(s)
  val type: ShortcutType, // This is to know what kind of shortcut. e.g QuickChip
  val deeplinkUri: String, // This is the actual location to route users to. e.g /m/profile/summary or https://google.com
  val rank: Int, // Shortcuts may include a rank that specifies which shortcuts to display in the case where more are requested than the launcher supports displaying.
  val shortLabel: String, // The text to display on the shortcut.
  val longLabel: String, // The longer text to display on the shortcut.
  @DrawableRes
  val iconRes: Int? = null, // Optional icon to use
)
