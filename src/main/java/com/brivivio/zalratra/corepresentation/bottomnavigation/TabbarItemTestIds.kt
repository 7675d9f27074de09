/*
 * Text-based test identifiers for the tab bar items. They use the same string resources as the
 * PreviewDestinations titles, so renaming a label changes both.
 */
package com.brivivio.zalratra.corepresentation.bottomnavigation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.designsystem.R as DesignSystemR

object TabbarItemTestIds {
    /**
     * Matching is by resolved text, so these ids follow the current locale's strings.
     */
    val home = NativeTestId.Text(DesignSystemR.string.design_system_tabbar_item_home)
    val pay = NativeTestId.Text(DesignSystemR.string.design_system_tabbar_item_pay)
    val people = NativeTestId.Text(DesignSystemR.string.design_system_tabbar_item_people)
    val notifications = NativeTestId.Text(DesignSystemR.string.design_system_tabbar_item_notifications)
    val menu = NativeTestId.Text(DesignSystemR.string.design_system_tabbar_item_menu)
}
