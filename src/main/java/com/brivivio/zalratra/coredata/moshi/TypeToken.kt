package com.brivivio.zalratra.coredata.moshi

/**
 * Can be used as a means to pass down a proper Java Type() when they otherwise get lost due to type
 * erasure. Done by omitting the v def from the generic type when instantiating this class.
 * Generic type for this class can be retried via its superclass, ie: MyMoshiType<List<String>>
 */
abstract class TypeToken<T>
