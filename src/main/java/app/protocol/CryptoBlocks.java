/*
 * Groups six byte arrays, allocated as zero-filled buffers of 8, 16, 8, 8, 2 and 8 bytes, with
 * plain getters and setters. Getters hand out the live arrays, so writing through them changes the
 * stored block. Setters store the given reference as it is and do not check its length. After a
 * set, a block's size is whatever the caller passed.
 */
package app.protocol;

//数据块
public class CryptoBlocks {
    public byte[] blockA = new byte[8];
    public byte[] blockB = new byte[16];
    public byte[] blockC = new byte[8];
    public byte[] blockD = new byte[8];
    public byte[] blockE = new byte[2];
    public byte[] blockF = new byte[8];

    public byte[] getBlockD() {
        return blockD;
    }

    public byte[] getBlockF() {
        return blockF;
    }

    public byte[] getBlockA() {
        return blockA;
    }

    public byte[] getBlockC() {
        return blockC;
    }

    public byte[] getBlockE() {
        return blockE;
    }

    public byte[] getBlockB() {
        return blockB;
    }


    public void setBlockD(byte[] blockD) {
        this.blockD = blockD;
    }

    public void setBlockF(byte[] blockF) {
        this.blockF = blockF;
    }

    public void setBlockA(byte[] blockA) {
        this.blockA = blockA;
    }

    public void setBlockC(byte[] blockC) {
        this.blockC = blockC;
    }

    public void setBlockE(byte[] blockE) {
        this.blockE = blockE;
    }

    public void setBlockB(byte[] blockB) {
        this.blockB = blockB;
    }
}
