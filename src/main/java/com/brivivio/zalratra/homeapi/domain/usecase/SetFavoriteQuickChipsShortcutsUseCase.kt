/*
 * Declares a suspending invoke that takes the list of chosen favorite quick actions.
 */
package com.brivivio.zalratra.homeapi.domain.usecase

import com.brivivio.zalratra.homeapi.domain.QuickActionModel

interface SetFavoriteQuickChipsShortcutsUseCase {
    suspend operator fun invoke(favoriteChips: List<QuickActionModel>)
}
