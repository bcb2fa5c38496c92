package pinrequest;

/**
 * The card's account number as the terminal shows it (masked) and the hex hash of the full one.
 */
public class AccountInfo2 {
    public final String acctNo;
    public final String acctHashId;

    public AccountInfo2(String acctNo, String acctHashId) {
        this.acctNo = acctNo;
        this.acctHashId = acctHashId;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public String getAcctHashId() {
        return acctHashId;
    }
}
