/*
 * Turns the favourite quick chips into shortcuts through the shortcut manager when the
 * QuickChipsShortcuts feature flag is on. Only the first MAX_SHORTCUT_COUNT chips are kept, and
 * the previous shortcuts are removed before the new ones are added.
 */
package com.brivivio.zalratra.homeimpl.domain.usecase

import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.homeapi.domain.QuickActionModel
import com.brivivio.zalratra.homeapi.domain.usecase.SetFavoriteQuickChipsShortcutsUseCase
import com.brivivio.zalratra.shortcutsapi.domain.Shortcut
import com.brivivio.zalratra.shortcutsapi.domain.ShortcutType
import com.brivivio.zalratra.shortcutsapi.manager.ShortcutManager

/**
 * Caps the shortcuts built from chips: with six favourites, only the first four are kept, ranked 0
 * to 3.
 */
const val MAX_SHORTCUT_COUNT = 4

class SetFavoriteQuickChipsShortcutsUseCaseImpl(
    private val shortcutManager: ShortcutManager,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
) : SetFavoriteQuickChipsShortcutsUseCase {

    override suspend fun invoke(favoriteChips: List<QuickActionModel>) {
        if (!isFeatureFlagEnabledUseCase(FeatureFlag.QuickChipsShortcuts)) return

        // The chip's position becomes the shortcut's rank; its title serves as both labels.
        val shortcuts = favoriteChips.take(MAX_SHORTCUT_COUNT).mapIndexed { index, chip ->
            Shortcut(
                chip.type,
                ShortcutType.QuickChip,
                chip.link,
                index,
                chip.title,
                chip.title
            )
        }

        // Clearing first means chips dropped from the favourites leave no stale shortcut; with an
        // empty list, removal still runs and nothing is added.
        shortcutManager.removeShortcuts()
        shortcuts.forEach { shortcutManager.addShortcut(it) }
    }
}
