/*
 * Marks a navigation target as a Destination; adds nothing to AnyDestination.
 */
package com.brivivio.zalratra.corepresentation.navigation

interface Destination : AnyDestination
