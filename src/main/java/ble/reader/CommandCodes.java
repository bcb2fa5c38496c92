/*
 * Holds three command strings and one static currentCommand; constructing any instance overwrites
 * that shared value, which getCurrentCommand returns until the next construction.
 */
package ble.reader;

public class CommandCodes {
    public static String currentCommand;
    public static String STATUS_CMD = "03 03 00 00";
    public static String READ_CMD = "03 03 00 01";
    public static String WRITE_CMD = "03 03 00 03";

    public CommandCodes(String command) {
        CommandCodes.currentCommand = command;
    }

    public static String getCurrentCommand() {
        return currentCommand;
    }
}
