/*
 * Codec that pairs AccountInputType values with the six one-byte codes in the table passed to
 * EnumByteCodec.
 */
package app.pin.command;

import com.newland.mtype.module.common.pin.AccountInputType;

import enumcodec.EnumByteCodec;

public class AccountInputTypeMap extends EnumByteCodec
{
    public AccountInputTypeMap() {
        super(AccountInputType.class, new byte[][] { { 0x00 }, { 0x01 }, { 0x02 }, { 0x03 }, { 0x04 }, { 0x05 } });
    }
}
