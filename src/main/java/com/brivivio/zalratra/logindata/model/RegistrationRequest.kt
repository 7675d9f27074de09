/*
 * Marker type with no members, implemented by RegistrationUserAccountRequest.
 */
package com.brivivio.zalratra.logindata.model

interface RegistrationRequest
