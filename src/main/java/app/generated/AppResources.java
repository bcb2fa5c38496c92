/*
 * Groups integer resource identifiers by kind into nested holder classes with no methods. The
 * fields are public static but not final. So each value is read at runtime, can be reassigned by
 * any code, and cannot serve as a switch case label.
 */
package app.generated;

public final class AppResources {

    /**
     * The values rise with the letter but are not contiguous: styleIdF is 0x7f0902fd and styleIdG
     * is 0x7f0902ff. No id can be found by adding one to its neighbour.
     */
    public static final class StyleIds {

        public static int styleIdA = 0x7f0902f8;

        public static int styleIdB = 0x7f0902f9;

        public static int styleIdC = 0x7f0902fa;

        public static int styleIdD = 0x7f0902fb;

        public static int styleIdE = 0x7f0902fc;

        public static int styleIdF = 0x7f0902fd;

        public static int styleIdG = 0x7f0902ff;

        public static int styleIdH = 0x7f090300;

        public static int styleIdI = 0x7f090302;

        public static int styleIdJ = 0x7f090303;

        public static int styleIdK = 0x7f090304;

        public static int styleIdL = 0x7f090305;

        public static int styleIdM = 0x7f090309;

        public static int styleIdN = 0x7f09030b;

        public static int styleIdO = 0x7f09030e;

        public static int styleIdP = 0x7f09030f;

        public static int styleIdQ = 0x7f090310;

        public static int styleIdR = 0x7f090311;
    }

    /**
     * Holds two adjacent values, 0x7f0c00f2 and 0x7f0c00f3.
     */
    public static final class LayoutIds {

        public static int layoutIdA = 0x7f0c00f2;

        public static int layoutIdB = 0x7f0c00f3;
    }

    /**
     * The lowercase fields take 0x7f100422 to 0x7f10043b, and the uppercase ones continue from
     * 0x7f10043c to 0x7f100455. The fields ending in 0 follow as one run from 0x7f100456 to
     * 0x7f100480.
     */
    public static final class StringIds {

        /**
         * Each field ending in 0 sits exactly 0x34 above its partner. For example, stringIdA is
         * 0x7f10043c and stringIdA0 is 0x7f100470.
         */
        public static int stringIdA = 0x7f10043c;

        public static int stringIdA0 = 0x7f100470;

        public static int stringIdB = 0x7f10043d;

        public static int stringIdB0 = 0x7f100471;

        public static int stringIdC = 0x7f10043e;

        public static int stringIdC0 = 0x7f100472;

        public static int stringIdD = 0x7f10043f;

        public static int stringIdD0 = 0x7f100473;

        public static int stringIdE = 0x7f100440;

        public static int stringIdE0 = 0x7f100474;

        public static int stringIdF = 0x7f100441;

        public static int stringIdF0 = 0x7f100475;

        public static int stringIdG = 0x7f100442;

        public static int stringIdG0 = 0x7f100476;

        public static int stringIdH = 0x7f100443;

        public static int stringIdH0 = 0x7f100477;

        public static int stringIdI = 0x7f100444;

        public static int stringIdI0 = 0x7f100478;

        public static int stringIdJ = 0x7f100445;

        public static int stringIdJ0 = 0x7f100479;

        public static int stringIdK = 0x7f100446;

        public static int stringIdK0 = 0x7f10047a;

        public static int stringIdL = 0x7f100447;

        public static int stringIdL0 = 0x7f10047b;

        public static int stringIdM = 0x7f100448;

        public static int stringIdM0 = 0x7f10047c;

        public static int stringIdN = 0x7f100449;

        public static int stringIdN0 = 0x7f10047d;

        public static int stringIdO = 0x7f10044a;

        public static int stringIdO0 = 0x7f10047e;

        public static int stringIdP = 0x7f10044b;

        public static int stringIdP0 = 0x7f10047f;

        public static int stringIdQ = 0x7f10044c;

        public static int stringIdQ0 = 0x7f100480;

        /**
         * Uppercase R through Z have no 0 counterpart, so the uppercase pairing stops at Q.
         */
        public static int stringIdR = 0x7f10044d;

        public static int stringIdS = 0x7f10044e;

        public static int stringIdT = 0x7f10044f;

        public static int stringIdU = 0x7f100450;

        public static int stringIdV = 0x7f100451;

        public static int stringIdW = 0x7f100452;

        public static int stringIdX = 0x7f100453;

        public static int stringIdY = 0x7f100454;

        public static int stringIdZ = 0x7f100455;

        /**
         * Every lowercase letter has a 0 partner, again 0x34 higher: stringIdLowerA is 0x7f100422
         * and stringIdLowerA0 is 0x7f100456.
         */
        public static int stringIdLowerA = 0x7f100422;

        public static int stringIdLowerA0 = 0x7f100456;

        public static int stringIdLowerB = 0x7f100423;

        public static int stringIdLowerB0 = 0x7f100457;

        public static int stringIdLowerC = 0x7f100424;

        public static int stringIdLowerC0 = 0x7f100458;

        public static int stringIdLowerD = 0x7f100425;

        public static int stringIdLowerD0 = 0x7f100459;

        public static int stringIdLowerE = 0x7f100426;

        public static int stringIdLowerE0 = 0x7f10045a;

        public static int stringIdLowerF = 0x7f100427;

        public static int stringIdLowerF0 = 0x7f10045b;

        public static int stringIdLowerG = 0x7f100428;

        public static int stringIdLowerG0 = 0x7f10045c;

        public static int stringIdLowerH = 0x7f100429;

        public static int stringIdLowerH0 = 0x7f10045d;

        public static int stringIdLowerI = 0x7f10042a;

        public static int stringIdLowerI0 = 0x7f10045e;

        public static int stringIdLowerJ = 0x7f10042b;

        public static int stringIdLowerJ0 = 0x7f10045f;

        public static int stringIdLowerK = 0x7f10042c;

        public static int stringIdLowerK0 = 0x7f100460;

        public static int stringIdLowerL = 0x7f10042d;

        public static int stringIdLowerL0 = 0x7f100461;

        public static int stringIdLowerM = 0x7f10042e;

        public static int stringIdLowerM0 = 0x7f100462;

        public static int stringIdLowerN = 0x7f10042f;

        public static int stringIdLowerN0 = 0x7f100463;

        public static int stringIdLowerO = 0x7f100430;

        public static int stringIdLowerO0 = 0x7f100464;

        public static int stringIdLowerP = 0x7f100431;

        public static int stringIdLowerP0 = 0x7f100465;

        public static int stringIdLowerQ = 0x7f100432;

        public static int stringIdLowerQ0 = 0x7f100466;

        public static int stringIdLowerR = 0x7f100433;

        public static int stringIdLowerR0 = 0x7f100467;

        public static int stringIdLowerS = 0x7f100434;

        public static int stringIdLowerS0 = 0x7f100468;

        public static int stringIdLowerT = 0x7f100435;

        public static int stringIdLowerT0 = 0x7f100469;

        public static int stringIdLowerU = 0x7f100436;

        public static int stringIdLowerU0 = 0x7f10046a;

        public static int stringIdLowerV = 0x7f100437;

        public static int stringIdLowerV0 = 0x7f10046b;

        public static int stringIdLowerW = 0x7f100438;

        public static int stringIdLowerW0 = 0x7f10046c;

        public static int stringIdLowerX = 0x7f100439;

        public static int stringIdLowerX0 = 0x7f10046d;

        public static int stringIdLowerY = 0x7f10043a;

        public static int stringIdLowerY0 = 0x7f10046e;

        public static int stringIdLowerZ = 0x7f10043b;

        /**
         * stringIdLowerZ0, at 0x7f10046f, is directly below stringIdA0 at 0x7f100470, so the
         * lowercase and uppercase 0 fields form one unbroken run.
         */
        public static int stringIdLowerZ0 = 0x7f10046f;
    }
}
