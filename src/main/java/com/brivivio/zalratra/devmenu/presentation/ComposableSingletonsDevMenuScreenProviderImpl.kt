/*
 * Holds three stored composable lambdas with empty bodies, so calling any of them renders nothing.
 */
package com.brivivio.zalratra.devmenu.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.devmenuapi.TestUser

// Empty composable content used by the no-op dev menu.
@Suppress("ktlint")
public object `ComposableSingletons$DevMenuScreenProviderImplKt` {
  internal val `lambda$1560790601`: @Composable () -> Unit = {
  }

  /**
   * Takes a callback that accepts a TestUser but never calls it.
   */
  internal val `lambda$-1000465113`: @Composable ((TestUser) -> Unit) -> Unit = {
  }

  internal val `lambda$-1489988780`: @Composable () -> Unit = {
  }
}
