package com.brivivio.zalratra.onboardingpresentation.assetmanagement

// Default key for list items: no key.
internal object DefaultItemKey : (Any?) -> Void? { override fun invoke(index: Any?): Void? = null }
