package app.i18n;

import java.util.Locale;

/**
 * Picks the Chinese or the English text of a message by the default locale's language.
 */
public class BilingualText {
    public static BilingualText instance;

    public static BilingualText getInstance() {
        if (instance == null) {
            instance = new BilingualText();
        }
        return instance;
    }

    public String text(String chinese, String english) {
        return "zh".equals(Locale.getDefault().getLanguage()) ? chinese : english;
    }
}
