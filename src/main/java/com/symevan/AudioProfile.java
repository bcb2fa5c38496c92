package com.symevan;

/**
 * An audio profile of a phone family: frequencies() the reader's signal frequencies, sources() the recording
 * sources, sampleRates() the power-tone sample rates, levels() the (low, high) level pairs for commands, each in
 * the order they are tried.
 */
public interface AudioProfile {
    int[] frequencies();

    int[] sources();

    int[] sampleRates();

    short[][] levels();
}
