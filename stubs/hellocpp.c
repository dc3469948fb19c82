/* Stand-in for the game's native library hellocpp (cocos2d-x and the game's C++ side):
 * empty, so that HelloCpp's System.loadLibrary("hellocpp") finds a library to load. */
