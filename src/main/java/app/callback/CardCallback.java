package app.callback;

/**
 * What a caller of CardService.openCardAndDetect hands in: the kind of card found, or the error.
 */
public interface CardCallback {
    void onSuccess(int cardType);

    void onError(int code, String message);
}
