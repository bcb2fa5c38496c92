/*
 * Carries findSync's outcome: where the preamble scan started and its clock range, both -1 when no
 * preamble is found.
 */
package app.audio;

public class SyncResult {
    public int clock;
    public int score;
    public int startIndex;
}
