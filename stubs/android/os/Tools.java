// Stand-in for the POS terminal ROM's android.os.Tools, which runs a shell command as the system.
// The SDK runs only "setprop KEY VALUE" through it, which this sets as a system property.
package android.os;

public class Tools {
    public static void system(String command) {
        String[] words = command.trim().split("\\s+");
        if (words.length == 3 && words[0].equals("setprop")) {
            SystemProperties.set(words[1], words[2]);
        }
    }
}
