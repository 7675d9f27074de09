/*
 * Shorter name for DestinationSpec with navigation argument type P.
 */
package com.brivivio.zalratra.corepresentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

typealias Destination<P> = DestinationSpec<P>
