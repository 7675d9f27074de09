/*
 * Logs a verbose Onboarding-category message each time a WebView script evaluation completes; the
 * result value itself, including null, is ignored.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.webkit.ValueCallback
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

internal object JavascriptResultCallback : ValueCallback<String> {
    override fun onReceiveValue(result: String?) {
        Logger.verbose(
            "FillableFormsDocumentScreen#evaluatedJavascript",
            LogCategory.Onboarding,
        )
    }
}
