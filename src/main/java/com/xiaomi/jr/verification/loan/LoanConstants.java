/*
 * Holds a single integer constant, set to 1, for shared use.
 */
package com.xiaomi.jr.verification.loan;

public class LoanConstants {
    public static final int METHOD_QUERY_LEFT_TIMES = 1;
}
