/*
 * Records a menu item as used by rewriting the repository's recents list with that item placed at
 * the end.
 */
package com.brivivio.zalratra.menuimpl.domain.usecase

import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredomain.model.MenuItemName
import com.brivivio.zalratra.menuimpl.domain.model.toMenuItemNameEntity

class AddRecentUseCase(
    private val menuRepository: MenuRepository,
) {
    suspend operator fun invoke(item: MenuItemName) {
        // Removing the entry before appending moves an existing copy to the end instead of adding
        // a second one.
        menuRepository.getRecents()
            .minus(item.toMenuItemNameEntity())
            .plus(item.toMenuItemNameEntity())
            .let { menuRepository.setRecents(it) }
    }
}
