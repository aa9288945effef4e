/*
 * Package-private enum with the two constants HP and SP, visible only inside com.pelnodex.utils.
 */
package com.pelnodex.utils;

enum ScreenOrien {
	
	
	HP,
	SP,
	
}
