// Stand-in for a value type of the reader's native EMV kernel (libJNIEMV), which cannot be had: plain fields the kernel reads and writes.
package com.symevan.emv;

/** The transaction handed to the kernel: amount, other amount, date and time; b()..f() read what g()..j() set. */
public class EMV_TransData {
    public int amount, otherAmount;
    public String date = "", time = "";

    public int b() { return amount; }
    public int c() { return otherAmount; }
    public String d() { return date; }
    public String f() { return time; }
    public void g(int v) { amount = v; }
    public void h(int v) { otherAmount = v; }
    public void i(String v) { date = v; }
    public void j(String v) { time = v; }
}
