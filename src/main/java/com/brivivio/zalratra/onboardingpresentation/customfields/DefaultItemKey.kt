package com.brivivio.zalratra.onboardingpresentation.customfields

/** Default lambda for lazy list items that returns null for every item. */
private object DefaultItemKey : (Any?) -> Any? by { null }
