// Stand-in for the EasyPopup library: where a popup goes horizontally against its anchor view.
package com.zyyoona7.popup;

public @interface XGravity {
    int CENTER = 0;
    int LEFT = 1;
    int RIGHT = 2;
    int ALIGN_LEFT = 3;
    int ALIGN_RIGHT = 4;
}
