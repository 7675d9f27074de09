/*
 * Base navigator contract that exposes a NavController and bottom-bar destinations. Its default
 * popUpTo and navigateUp forward straight to the controller and discard its Boolean results.
 */
package com.brivivio.zalratra.corepresentation.navigation

import android.annotation.SuppressLint
import androidx.navigation.NavController
import com.ramcosta.composedestinations.spec.DestinationSpec

interface BasicNavigator {

    val bottomNavigationBarDestinations: Set<DestinationSpec<*>>

    @SuppressLint("RestrictedApi")
    fun popUpTo(route: String, inclusive: Boolean) {
        navController.popBackStack(route, inclusive)
    }

    val navController: NavController

    fun navigateUp() {
        navController.navigateUp()
    }

}
