/*
 * Provides UI test tags for the menu screen: one root tag and one tag per menu item. Each item tag
 * is built by `forMenuItem` from that item's value.
 */
package com.brivivio.zalratra.homepresentation.screens.menu

import com.brivivio.zalratra.corepresentation.utils.TestId
import com.brivivio.zalratra.homepresentation.screens.model.MenuItemName

object MenuTestIds {
    val rootView = TestId.Tag("menu.root")
    val timeOffItem = forMenuItem(MenuItemName.TimeOff)
    val peopleAndOrgChartItem = forMenuItem(MenuItemName.PeopleAndOrgChart)
    val payItem = forMenuItem(MenuItemName.Pay)
    val benefitsItem = forMenuItem(MenuItemName.Benefits)
    val punchItem = forMenuItem(MenuItemName.Punch)
    val recognitionAndRewardsItem = forMenuItem(MenuItemName.RecognitionAndRewards)

    /**
     * An item whose value is "x" gets the tag "menu.item.x", so items that share a value also
     * share a tag.
     */
    fun forMenuItem(name: MenuItemName) = TestId.Tag("menu.item.${name.value}")
}
