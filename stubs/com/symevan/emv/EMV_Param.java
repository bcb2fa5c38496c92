// Stand-in for a value type of the reader's native EMV kernel (libJNIEMV), which cannot be had: plain fields the kernel reads and writes.
package com.symevan.emv;

/** Terminal parameters handed to the kernel at init; a()..l() read the twelve values that m()..x() set. */
public class EMV_Param {
    public String merchantName = "", merchantCategory = "", merchantId = "", terminalId = "", terminalCapabilities = "", additionalCapabilities = "", countryCode = "", currencyCode = "";
    public byte transactionType;
    public String terminalType = "";
    public byte currencyExponent, forceOnline;

    public String a() { return merchantName; }
    public String b() { return merchantCategory; }
    public String c() { return merchantId; }
    public String d() { return terminalId; }
    public String e() { return terminalCapabilities; }
    public String f() { return additionalCapabilities; }
    public String g() { return countryCode; }
    public String h() { return currencyCode; }
    public byte i() { return transactionType; }
    public String j() { return terminalType; }
    public byte k() { return currencyExponent; }
    public byte l() { return forceOnline; }
    public void m(String v) { merchantName = v; }
    public void n(String v) { merchantCategory = v; }
    public void o(String v) { merchantId = v; }
    public void p(String v) { terminalId = v; }
    public void q(String v) { terminalCapabilities = v; }
    public void r(String v) { additionalCapabilities = v; }
    public void s(String v) { countryCode = v; }
    public void t(String v) { currencyCode = v; }
    public void u(byte v) { transactionType = v; }
    public void v(String v) { terminalType = v; }
    public void w(byte v) { currencyExponent = v; }
    public void x(byte v) { forceOnline = v; }
}
