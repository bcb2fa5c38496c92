/*
 * Builds and caches card reader objects keyed by card type and command, all held in one shared
 * instance created when the class loads. The constructor first fills readers with entries keyed by
 * bare command names, and fills userCardReaders with readers for user card kinds. getReader looks
 * up a key, builds a reader from the command on a miss, and stores it so later calls with the same
 * key get the same object. Both maps are plain HashMaps; getReader is synchronized but the
 * register methods are not.
 */
package cardreader2;

import app.card2.CardCommandWithName;
import app.card2.CardHelper;
import app.card2.CardInfoRequest;
import app.card2.CardNameRequest;
import app.card2.CardReadRequest;
import app.card2.CardReader;
import app.card2.CardSessionWrapper;
import app.card2.CardSlotRequest;
import app.card2.CardTypeRequest;

import java.util.HashMap;

public class ReaderRegistry {
    /**
     * Created eagerly at class initialisation and returned by getInstance; the constructor stays
     * public, so other instances can still be made.
     */
    public static ReaderRegistry instance = new ReaderRegistry();
    public HashMap readers = new HashMap();
    public HashMap userCardReaders = new HashMap();

    public ReaderRegistry(){
        registerReaders();
        registerUserCardReaders();
    }

    public static ReaderRegistry getInstance(){
        return instance;
    }

    public synchronized CardReader getReader(String cardType, String command){
        // user cards are cached by command alone, others by card type and command
        String key;
        // Because a USERCARD key is the bare command, a USERCARD lookup for a command such as CPU
        // or AT102 finds the entry registerReaders stored under that name, not a reader built with
        // the given type. Other types get keys like T1/AT24C16. A null cardType throws
        // NullPointerException here.
        if(cardType.equals("USERCARD"))
            key=command;
        else
            key=cardType+"/"+command;

        CardReader reader = (CardReader)readers.get(key);
        if(reader != null)
            return reader;

        // On a miss, the command picks the class and any int argument. For example, (T1, AT24C16)
        // builds CardSlotRequest(4, T1), with AT24C01 through AT24C64 mapping to 0 through 6 in
        // order. AT153 and AT1608 both build CardNameRequest.
        if(command.equals("CPU"))
            reader = new CardSessionWrapper(cardType);
        else if(command.equals("AT153"))
            reader = new CardNameRequest(cardType);
        else if(command.equals("AT1608"))
            reader = new CardNameRequest(cardType);
        else if(command.equals("AT102"))
            reader = new CardReadRequest(4, cardType);
        else if(command.equals("SIM4442"))
            reader = new CardInfoRequest(cardType);
        else if(command.equals("SIM4428"))
            reader = new CardTypeRequest(cardType);
        else if(command.equals("AT24C01"))
            reader = new CardSlotRequest(0, cardType);
        else if(command.equals("AT24C02"))
            reader = new CardSlotRequest(1, cardType);
        else if(command.equals("AT24C04"))
            reader = new CardSlotRequest(2, cardType);
        else if(command.equals("AT24C08"))
            reader = new CardSlotRequest(3, cardType);
        else if(command.equals("AT24C16"))
            reader = new CardSlotRequest(4, cardType);
        else if(command.equals("AT24C32"))
            reader = new CardSlotRequest(5, cardType);
        else if(command.equals("AT24C64"))
            reader = new CardSlotRequest(6, cardType);

        // An unrecognised command leaves reader null, so null is stored and returned. Because get
        // then yields null again, the whole chain runs again on the next call.
        readers.put(key, reader);
        return reader;
    }

    /**
     * Pre-fills readers using the constructors without a card type, keyed by the command name
     * alone. Keys built for other types always contain a slash, so only USERCARD lookups can reach
     * these entries.
     */
    public final void registerReaders(){
        CardReader reader = new CardSessionWrapper();
        readers.put("CPU", reader);

        reader = new CardReadRequest(4);
        readers.put("AT102", reader);

        reader = new CardInfoRequest();
        readers.put("SIM4442", reader);

        reader = new CardTypeRequest();
        readers.put("SIM4428", reader);

        reader = new CardSlotRequest(0);
        readers.put("AT24C01", reader);

        reader = new CardSlotRequest(1);
        readers.put("AT24C02", reader);

        reader = new CardSlotRequest(2);
        readers.put("AT24C04", reader);

        reader = new CardSlotRequest(3);
        readers.put("AT24C08", reader);

        reader = new CardSlotRequest(4);
        readers.put("AT24C16", reader);

        reader = new CardSlotRequest(5);
        readers.put("AT24C32", reader);

        reader = new CardSlotRequest(6);
        readers.put("AT24C64", reader);

        reader = new CardNameRequest();
        readers.put("AT1608", reader);

        reader = new CardNameRequest();
        readers.put("AT153", reader);

    }

    /**
     * CPU and PRO get one reader class and S50 and S70 another, all built with the type USERCARD;
     * each key gets its own instance.
     */
    public final void registerUserCardReaders(){
        userCardReaders.put("CPU", new CardCommandWithName("USERCARD"));
        userCardReaders.put("PRO", new CardCommandWithName("USERCARD"));

        userCardReaders.put("S50", new CardHelper("USERCARD"));
        userCardReaders.put("S70", new CardHelper("USERCARD"));
    }
}
