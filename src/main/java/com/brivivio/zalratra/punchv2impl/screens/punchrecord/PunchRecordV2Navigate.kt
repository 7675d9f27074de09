/*
 * Adapts ScreenNavigator.navigate to a (Destination) -> Unit value, so it can be passed wherever
 * such a callback is expected.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

@Suppress("unused")
private class PunchRecordV2Navigate(
  private val receiver: ScreenNavigator
) : (Destination) -> Unit {
  override fun invoke(destination: Destination) {
    receiver.navigate(destination)
  }
}
