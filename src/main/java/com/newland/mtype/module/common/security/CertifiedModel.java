package com.newland.mtype.module.common.security;

/**
 * Symmetric or asymmetric signing.
 */
public enum CertifiedModel {
    SYMMETRIC,
    ASYMMETRIC
}
