// Stand-in for the cocos2d-x bridge type through which the game's C++ side sends its commands.
package org.cocos2dx.lib;

public interface Cocos2dxUserInterface {
    void userInfo(String value0, String value1, String value2);
}
