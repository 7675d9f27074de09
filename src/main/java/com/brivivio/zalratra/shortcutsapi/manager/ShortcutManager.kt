package com.brivivio.zalratra.shortcutsapi.manager

import android.content.Context
import com.brivivio.zalratra.shortcutsapi.domain.Shortcut

/**
 * Shared interface to handle adding/removing of shortcuts.
 */
interface ShortcutManager {
  /**
   * Add new dynamic Shortcut(s)
   */
  suspend fun addShortcut(shortcut: Shortcut)

  /**
   * Remove Shortcut if exists
   */
  suspend fun removeShortcut(shortcutId: String)

  /**
   * Remove All Shortcut(s) for the app
   */
  suspend fun removeShortcuts()

  /**
   * Create Default Shortcut(s)
   */
  suspend fun createDefaultShortcuts(context: Context)
}
