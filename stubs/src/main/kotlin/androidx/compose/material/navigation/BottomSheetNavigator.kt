// Stand-in for androidx.compose.material:material-navigation's BottomSheetNavigator, not the
// library: no registry here serves it. It names the served accompanist-navigation-material 0.34.0
// navigator, which compose-destinations 1.10.2 registers its bottom-sheet destinations on.
@file:OptIn(ExperimentalMaterialNavigationApi::class)

package androidx.compose.material.navigation

import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi

/**
 * The navigator that shows bottom-sheet destinations: `BottomSheetNavigator(sheetState)` builds
 * one on a [androidx.compose.material.ModalBottomSheetState].
 */
typealias BottomSheetNavigator = com.google.accompanist.navigation.material.BottomSheetNavigator
