/*
 * Registers the document scanner's screen provider, its bitmap crop processor and its two view
 * models with the injector, each through a constructor reference so that the injector supplies the
 * constructor arguments.
 */
package com.brivivio.zalratra.documentscannerimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.documentscanner.DocumentScannerScreenProvider
import com.brivivio.zalratra.documentscannerimpl.DocumentScannerScreenProviderImpl
import com.brivivio.zalratra.documentscannerimpl.imageprocessing.CropBitmapToMaskProcessor
import com.brivivio.zalratra.documentscannerimpl.presentation.DocumentScannerFallbackViewModel
import com.brivivio.zalratra.documentscannerimpl.presentation.DocumentScannerViewModel

fun Injector.registerDocumentScannerModule() {
    modules(module {
        // The binding exposes this implementation under the DocumentScannerScreenProvider
        // interface, so code asking for the interface gets it.
        factoryOf(::DocumentScannerScreenProviderImpl).bind(DocumentScannerScreenProvider::class)

        factoryOf(::CropBitmapToMaskProcessor)

        viewModelOf(::DocumentScannerFallbackViewModel)

        viewModelOf(::DocumentScannerViewModel)
    })
}
