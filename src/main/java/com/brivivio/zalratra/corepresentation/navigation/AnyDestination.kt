/*
 * Marker type that bounds which destinations an AnyScreenNavigator can map to routes.
 */
package com.brivivio.zalratra.corepresentation.navigation

interface AnyDestination
