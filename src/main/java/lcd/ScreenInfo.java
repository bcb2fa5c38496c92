/*
 * Reports a screen's width, height and type as passed to the constructor.
 */
package lcd;

import com.newland.mtype.module.common.lcd.ScreenType;

public class ScreenInfo {
    public int width;
    public int height;
    public ScreenType screenType;

    public ScreenInfo(int w,int h,ScreenType screenType) {
        this.width = w;
        this.height = h;
        this.screenType = screenType;
    }

    public int getHeight() {
        return height;
    }

    public ScreenType getScreenType() {
        return screenType;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // The text prefix is LCDClass rather than the class name, for example
        // LCDClass(320,240,...) for a 320 by 240 screen.
        return "LCDClass(" + width + "," + height + "," + screenType + ")";
    }
}
