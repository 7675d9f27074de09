/*
 * Declares an object with no members, so it provides no identifiers to reference.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell

object VestwellTestIds
