package com.symevan;

/**
 * An audio profile of a phone family: a() the reader's signal frequencies, b() the recording
 * sources, c() the power-tone sample rates, d() the (low, high) level pairs for commands, each in
 * the order they are tried.
 */
public interface cB {
    int[] a();

    int[] b();

    int[] c();

    short[][] d();
}
