/*
 * Fills the screen with empty UI data and then navigates up at once when loading; the close button
 * also navigates up.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.corepresentation.screens.webcontent.FillableFormsWebContentViewModel

class PortalFillableFormsWebContentViewModel : FillableFormsWebContentViewModel<Unit>() {

    override fun loadScreen() {
        uiData.value = UiData()
        navigateUp()
    }

    override fun onCloseButtonClick() {
        navigateUp()
    }
}
