/*
 * Form field ids that the address mapping compares against by enum name.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

enum class PropertyCode {
    Instructions, Email, AddressInstructions, Address1, Address2, City, State, Zip, Country
}
