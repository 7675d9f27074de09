/*
 * Test identifiers for the five bottom-bar tabs. Each one wraps the string resource of that tab's
 * label, the same resources the view model uses for People and Pay.
 */
package com.brivivio.zalratra.bottomnavigation

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object TabbarItemTestIds {
    val notifications = NativeTestId.Text(R.string.tabbar_item_notifications)
    val home = NativeTestId.Text(R.string.tabbar_item_home)
    val menu = NativeTestId.Text(R.string.tabbar_item_menu)
    val pay = NativeTestId.Text(R.string.tabbar_item_pay)
    val people = NativeTestId.Text(R.string.tabbar_item_people)
}
