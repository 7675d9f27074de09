package com.brivivio.zalratra.recognitionandrewards.data.repository
