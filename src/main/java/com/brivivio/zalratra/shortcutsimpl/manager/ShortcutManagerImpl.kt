/*
 * Publishes and removes the app's dynamic launcher shortcuts through ShortcutManagerCompat,
 * running each operation on Dispatchers.Default. Each Shortcut is first converted into a
 * ShortcutInfoCompat whose VIEW intent targets the selected environment's universal-link base plus
 * the shortcut's path. That intent also carries the shortcut's type under SHORTCUT_TYPE_KEY, the
 * pair the interaction tracker later reads back to build its analytics id.
 */
package com.brivivio.zalratra.shortcutsimpl.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.shortcutsapi.domain.Shortcut
import com.brivivio.zalratra.shortcutsapi.manager.ShortcutManager
import com.brivivio.zalratra.shortcutsimpl.domain.ShortcutFeatureIcon
import com.brivivio.zalratra.shortcutsimpl.domain.defaultShortcuts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of [ShortcutManager] using [ShortcutManagerCompat].
 */
internal class ShortcutManagerImpl(
    private val context: Context,
    private val dispatchers: Dispatchers,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
) : ShortcutManager {

    override suspend fun createDefaultShortcuts(context: Context) =
        withContext(Dispatchers.Default) {
            defaultShortcuts(context).forEach { shortcut ->
                addShortcut(shortcut)
            }
        }

    override suspend fun addShortcut(shortcut: Shortcut) {
        withContext(Dispatchers.Default) {
            val shortcutInfoCompat = shortcut.toShortcutInfo()
            // Pushing an id that already exists updates that shortcut instead of adding a second
            // one.
            ShortcutManagerCompat.pushDynamicShortcut(context, shortcutInfoCompat)
        }
    }

    override suspend fun removeShortcuts() = withContext(Dispatchers.Default) {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }

    override suspend fun removeShortcut(shortcutId: String) = withContext(Dispatchers.Default) {
        ShortcutManagerCompat.removeDynamicShortcuts(context, listOf(shortcutId))
    }

    private fun Shortcut.toShortcutInfo(): ShortcutInfoCompat {
        // Read on each conversion, so shortcuts pushed after an environment switch use the new
        // base while earlier ones keep the old URL.
        val deepLinkBaseUrl = getSelectedApiEnvironmentUseCase.getUniversalLinkBaseUrl()
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(deepLinkBaseUrl.plus(deeplinkUri)),
        ).apply {
            putExtra(SHORTCUT_TYPE_KEY, this@toShortcutInfo.type.rawValue)
        }

        return ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(shortLabel)
            .setLongLabel(longLabel)
            .setRank(rank)
            .setIntent(intent)
            .setIcon(
                IconCompat.createWithResource(
                    context,
                    iconRes ?: ShortcutFeatureIcon.getByType(id).iconRes,
                ),
            )
            .build()
    }
}
