package com.brivivio.zalratra.loginpresentation.navigation

import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.navigation.NavHostController

/**
 * Keeps the bottom sheet navigator next to the controller and the navigator that the login
 * destinations share.
 */
class LoginAppState(
    val bottomSheetNavigator: BottomSheetNavigator,
    val navController: NavHostController,
    val navigator: LoginScreenNavigator,
)
