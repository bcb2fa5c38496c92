/*
 * Controls one transaction run: the online flag, AID, PDOL, amounts, script data and force-accept
 * option are set through it, candidates are read back as a raw List, and card and transaction data
 * are fetched for a given Set<Integer>.
 */
package app.emv;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

public interface EmvProcessor {

    void setOnline(boolean online);

    List getCandidates();
    
    void setAid(byte[] aid);

    void setPdol(byte[] dol);

    void setAmount(BigDecimal amount);

    void setAmounts(BigDecimal amount, BigDecimal otherAmount, boolean enabled);

    void setScriptData(CardTrackData cardTrackData);

    CardInfo getCardData(Set<Integer> tlvSet);
    
    EmvTransactionData getTransactionData(Set<Integer> tlvSet);

    /**
     * Takes the same amount, other amount and flag as setAmounts, plus two ints before them.
     */
    void configure(int index, int count, BigDecimal amount, BigDecimal otherAmount, boolean enabled);
    
    void setForceAccept(boolean forceAccept);

    void reset();

}
