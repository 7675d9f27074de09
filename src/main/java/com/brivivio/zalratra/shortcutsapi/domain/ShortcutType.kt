package com.brivivio.zalratra.shortcutsapi.domain

/**
 * Contains types of shortcuts.
 */
enum class ShortcutType(val rawValue: String) {
  /**
   * Used for all other types of shortcuts
   */
  Basic("shortcut.basic"),

  /**
   * Types of a shortcut which will be specifically used for Quick Chip in notification.
   */
  QuickChip("shortcut.quickChip")
}
