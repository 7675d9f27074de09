/*
 * Builds a fixed list of three Basic shortcuts (chat, notifications, tasks), each with an id, an
 * in-app deeplink path, a design-system icon and labels read from string resources through the
 * given Context.
 */
package com.brivivio.zalratra.shortcutsimpl.domain

import android.content.Context
import com.brivivio.zalratra.shortcutsapi.R
import com.brivivio.zalratra.shortcutsapi.domain.Shortcut
import com.brivivio.zalratra.shortcutsapi.domain.ShortcutType
import com.brivivio.zalratra.designsystem.R as designSystemR

/**
 * This is where the default shortcuts will be defined.
 */
internal fun defaultShortcuts(
  context: Context
): List<Shortcut> {
  // List order matches ranks 0, 1 and 2; labels are looked up on each call, so they follow the
  // resources of the Context passed in.
  return listOf(
    createChatShortcut(context),
    createNotificationsShortcut(context),
    createTasksShortcut(context)
  )
}

private fun createChatShortcut(
  context: Context
): Shortcut {
  // The id "chat" is the value removeShortcut must be given to drop this shortcut again.
  return Shortcut(
    id = "chat",
    type = ShortcutType.Basic,
    deeplinkUri = "/m/community/chatList",
    rank = 0,
    shortLabel = context.getString(R.string.shortcuts_chat_short_label),
    longLabel = context.getString(R.string.shortcuts_chat_long_label),
    iconRes = designSystemR.drawable.ic_product_chat
  )
}

private fun createNotificationsShortcut(
  context: Context
): Shortcut {
  // Rank 1 places this after chat when the launcher cannot show all three.
  return Shortcut(
    id = "notifications",
    type = ShortcutType.Basic,
    deeplinkUri = "/m/alerts",
    rank = 1,
    shortLabel = context.getString(R.string.shortcuts_notifications_short_label),
    longLabel = context.getString(R.string.shortcuts_notifications_long_label),
    iconRes = designSystemR.drawable.ic_product_alerts
  )
}

private fun createTasksShortcut(
  context: Context
): Shortcut {
  return Shortcut(
    id = "tasks",
    type = ShortcutType.Basic,
    deeplinkUri = "/m/tasks",
    rank = 2,
    shortLabel = context.getString(R.string.shortcuts_tasks_short_label),
    longLabel = context.getString(R.string.shortcuts_tasks_long_label),
    iconRes = designSystemR.drawable.ic_product_tasks
  )
}
