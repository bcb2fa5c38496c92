package status;

/**
 * What a card status read answers: a code ("0" the card answered, "-2" no card) and its message.
 */
public class ReadStatus {
    public String code;
    public String message;

    public ReadStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
