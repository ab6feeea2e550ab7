/*
 * One-method contract that turns a plain byte array into encrypted bytes.
 */
package com.bytedance.services.apm.api;

public interface Encryptor {
    public byte[] encrypt(byte[] data);
}
