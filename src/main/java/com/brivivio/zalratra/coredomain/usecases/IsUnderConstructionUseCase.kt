package com.brivivio.zalratra.coredomain.usecases
