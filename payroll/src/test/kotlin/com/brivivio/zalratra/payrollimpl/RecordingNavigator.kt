package com.brivivio.zalratra.payrollimpl

import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.spec.Direction

/**
 * A navigator with no navigation graph behind it that keeps the routes a screen asks to open.
 */
class RecordingNavigator : ScreenNavigator by MockScreenNavigator() {
    val routes = mutableListOf<String>()

    override fun navigate(direction: Direction, options: NavigationOptions?) {
        routes += direction.route
    }
}
