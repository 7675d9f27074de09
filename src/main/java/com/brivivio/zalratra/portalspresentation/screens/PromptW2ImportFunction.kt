/*
 * Callable object that passes FileProviderData to the view model's promptW2Import; unlike the
 * signature and browser wrappers, it does not suspend.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.portalsdata.FileProviderData

internal class PromptW2ImportFunction(private val viewModel: PortalBaseViewModel) {
    operator fun invoke(fileProviderData: FileProviderData) {
        viewModel.promptW2Import(fileProviderData)
    }
}
