package com.dordator.config;

/**
 * The signed-in user's account, read back at start from the "MAIL" preferences.
 */
public class LayoutConfig {

	public static String userEmail;
}
