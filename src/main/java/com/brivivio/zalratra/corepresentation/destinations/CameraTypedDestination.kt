/*
 * Marks this module's destinations and adds nothing beyond DestinationSpec with argument type T.
 */
package com.brivivio.zalratra.corepresentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface CameraTypedDestination<T> : DestinationSpec<T>
