/*
 * Pairs the full menu item list with a separate recents list.
 */
package com.brivivio.zalratra.menuimpl.domain.model

data class MenuItemsData(val menuItems: List<MenuItem>, val recents: List<MenuItem>)
