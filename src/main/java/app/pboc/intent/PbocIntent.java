package app.pboc.intent;

/**
 * Values a PBOC transaction takes from outside its own intent.
 */
public class PbocIntent {
    /** The amount (cents, as text) of a cash collection, which replaces the transaction's own. */
    public static String cashAmount;
}
