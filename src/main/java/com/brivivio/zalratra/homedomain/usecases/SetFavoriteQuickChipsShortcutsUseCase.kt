package com.brivivio.zalratra.homedomain.usecases

import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.homedomain.model.home.QuickActionModel
import com.brivivio.zalratra.shortcutsapi.domain.Shortcut
import com.brivivio.zalratra.shortcutsapi.domain.ShortcutType
import com.brivivio.zalratra.shortcutsapi.manager.ShortcutManager

/**
 * Use case responsible for configuring home screen app shortcuts based on user's favorite quick action chips.
 *
 * This class takes the user's favorite quick chips, maps them to [Shortcut] objects,
 * and updates the app's shortcuts using the [ShortcutManager].
 * The operation is conditional on the [FeatureFlag.QuickChipsShortcuts] feature flag being enabled.
 *
 * @property shortcutManager The manager responsible for adding and removing app shortcuts.
 * @property isFeatureFlagEnabledUseCase The use case to check if a feature flag is enabled.
 */
class SetFavoriteQuickChipsShortcutsUseCase(
    private val shortcutManager: ShortcutManager,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
) {
    /**
     * Executes the logic to update the app shortcuts with the provided favorite quick action chips.
     *
     * @param favoriteChips A list of [QuickActionModel] representing the user's favorite chips.
     */
    operator fun invoke(favoriteChips: List<QuickActionModel>) {
        // Return early if the feature flag for quick chip shortcuts is disabled.
        if (!isFeatureFlagEnabledUseCase(FeatureFlag.QuickChipsShortcuts)) {
            // When the flag is disabled, existing shortcuts are left in place rather than removed.
            return
        }

        // Map the list of favorite chips to a list of shortcuts for the ShortcutManager.
        val shortcuts = favoriteChips.take(MAX_SHORTCUT_COUNT).mapIndexed { index, it ->
            Shortcut(
                type = it.type,
                shortcutType = ShortcutType.QuickChip,
                link = it.link,
                index = index,
                longDescription = it.title,
                shortDescription = it.title,
            )
        }

        // Remove all existing shortcuts before applying new ones.
        shortcutManager.removeShortcuts()

        // Add each new shortcut to the shortcut manager.
        shortcuts.forEach {
            // Adding happens after removal, so no stale shortcut survives. An empty favorites list
            // leaves no shortcuts at all. Index follows list position after truncation: six chips
            // give four shortcuts indexed 0 to 3.
            shortcutManager.addShortcut(it)
        }
    }
}
