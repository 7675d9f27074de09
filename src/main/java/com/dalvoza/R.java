package com.dalvoza;

public final class R {
	private R() {
	}
}
