/*
 * Declares a memberless singleton object whose identity alone can serve as a marker.
 */
package com.brivivio.zalratra.coredata.api

object NoRetryOnUnauthorized
