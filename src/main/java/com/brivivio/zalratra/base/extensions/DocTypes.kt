package com.brivivio.zalratra.base.extensions
