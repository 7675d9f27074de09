/*
 * Marker interface with no members, extended by the global singleton and view-model markers.
 */
package com.brivivio.zalratra.base.injector

interface GlobalScope
