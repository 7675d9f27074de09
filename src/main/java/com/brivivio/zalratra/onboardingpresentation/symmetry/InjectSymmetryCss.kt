package com.brivivio.zalratra.onboardingpresentation.symmetry

import android.content.res.AssetManager
import android.util.Base64
import android.webkit.WebView

/**
 * Adds the app's stylesheet for the Symmetry tax form (assets/symmetry.css) to the page shown in
 * this WebView, as a style element appended to the page's head. The stylesheet travels Base64
 * encoded, so no character in it can end the script early.
 */
fun WebView.injectSymmetryCSS(assets: AssetManager) {
    val css = assets.open(SYMMETRY_CSS_FILE).bufferedReader().use { it.readText() }
    val encodedCss = Base64.encodeToString(css.toByteArray(), Base64.NO_WRAP)
    evaluateJavascript(
        "(function() {" +
            "var style = document.createElement('style');" +
            "style.innerHTML = window.atob('$encodedCss');" +
            "document.head.appendChild(style);" +
            "})()",
        null,
    )
}

private const val SYMMETRY_CSS_FILE = "symmetry.css"
