package com.belrador.casual.PiggyDash;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
