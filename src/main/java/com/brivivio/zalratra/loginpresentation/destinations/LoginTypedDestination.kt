/*
 * Login-module marker over DestinationSpec, where T is the navigation argument type.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface LoginTypedDestination<T> : DestinationSpec<T>
