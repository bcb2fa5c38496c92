/*
 * Plain holder of card account fields; no parsing, encoding or checks are done here.
 */
package app.message;

public class AccountInfo2 {

    public String accountNumber;

    public String track2Data;

    public String expiryDate;

    public String serviceCode;

    public String holderName;

    public byte flags;
}
