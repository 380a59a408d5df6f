/* Stand-in for the game's native library (the cocos2d-x engine and the game's C++), built as
   libcocos2dcpp so that manatiRescue's static System.loadLibrary("cocos2dcpp") succeeds. Empty. */
