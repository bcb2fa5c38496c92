package device.light2;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.light.LightType;
import org.junit.Test;
import terminal.TerminalSets;
import terminal.TerminalStandIn;

import static org.junit.Assert.*;

public class LightIndicatorTest extends TerminalSets {

    @Test
    public void lightsGoOnFlashBlinkAndOff() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        LightIndicator lights = (LightIndicator) printer(terminal).getModuleByType(ModuleType.COMMON_INDICATOR_LIGHT);
        lights.turnOnLight(new LightType[]{LightType.BLUE_LIGHT, LightType.RED_LIGHT});
        lights.flashLight(new LightType[]{LightType.GREEN_LIGHT});
        lights.blinkLight(new LightType[]{LightType.MAGCARD_LIGHT}, 3, 250);
        assertEquals("{1=on, 2=flash, 8=on, 16=blink 3x250}", terminal.lights.toString());
        lights.turnOffLight(new LightType[]{LightType.RED_LIGHT});
        assertEquals("off", terminal.lights.get(8));
    }
}
