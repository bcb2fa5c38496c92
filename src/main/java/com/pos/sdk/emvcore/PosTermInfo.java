/*
 * Holds a set of terminal and transaction settings as public fields and carries them across
 * Android process boundaries as a Parcelable. Single-byte fields start at zero and the byte arrays
 * start as six or two zero bytes, but the constructor and readFromParcel can replace them with
 * arrays of any length. writeToParcel and readFromParcel walk the fields in one fixed sequence, so
 * the two must stay in step whenever a field is added, removed or reordered. toString renders the
 * arrays through ByteCodec for logging.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import tlv.ByteCodec;

public class PosTermInfo implements Parcelable
{
    /**
     * Android looks up this static field by name when rebuilding an instance from a Parcel, so
     * PosTermInfoCreator is the factory it calls.
     */
    public final static Creator CREATOR = new PosTermInfoCreator();

    /**
     * Single-byte settings; each stays zero until set directly, by the full constructor or by
     * readFromParcel.
     */
    public byte language                =0;
    public byte batchCapture            =0;
    public byte showRandNum             =0;
    public byte posEntryMode            =0;
    /**
     * Six zero bytes by default, but the constructor and readFromParcel may swap in arrays of
     * another length or null, so readers should not assume six.
     */
    public byte[] amtNet                = new byte[6];
    public byte[] amtAuthBin            = new byte[6];
    public byte[] amtTrans              = new byte[6];
    /**
     * Plain ints, parcelled as four-byte ints rather than single bytes.
     */
    public int batchTransNum           =0;
    public int transSeqCount            =0;
    /**
     * authorCode starts as six zero bytes and authRespCode as two.
     */
    public byte[] authorCode           = new byte[6];
    public byte[] authRespCode         = new byte[2];
    public byte appSelFlag              =0;
    public byte cardRefer               =0;
    public byte forcedOnline            =0;
    public byte bypassPin               =0;
    public byte equippedPinPad          =0;
    public byte enterAmtSamePad         =0;
    public byte holderConfirm           =0;
    public byte issuerRefer             =0;
    public byte supportAdvices          =0;
    public byte supportTac              =0;
    public byte exceptionFile           =0;
    public byte defaultTdol             =0;
    public byte defaultDdol             =0;
    public byte magFailToIc             =0;
    public byte actionRequired          =0;
    public byte transType               =0;
    public byte getDataPin              =0;
    public byte supportPseSel           =0;
    public byte limitCheckAmtAll        =0;
    public byte termEcSupport           =0;
    public byte rfu                     =0;

    /**
     * Arrays go through ByteCodec.bytesToString so the output shows their contents rather than
     * array identity; the labels use their own spellings, not the field names, so search logs by
     * label.
     */
    @Override
    public String toString()
    {
        return "PosTermInfo:" + "bLanguage= " + language + ", " +
                "bBatchCapture= " + batchCapture + ", " +
                "bShowRandNum= " + showRandNum + ", " +
                "POSEntryMode= " + posEntryMode + ", " +
                "AmtNet= " + ByteCodec.bytesToString(amtNet) + ", " +
                "AmtAuthBin= " + ByteCodec.bytesToString(amtAuthBin) + ", " +
                "AmtTrans= " + ByteCodec.bytesToString(amtTrans) + ", " +
                "BatchTransNum= " + batchTransNum + ", " +
                "TransSeqCount= " + transSeqCount + ", " +
                "AuthorCode= " + ByteCodec.bytesToString(authorCode) +
                "AuthRespCode= " + ByteCodec.bytesToString(authRespCode) +
                "bAppSelFlag= " + appSelFlag + ", " +
                "bCardRefer= " + cardRefer + ", " +
                "bForcedOnline= " + forcedOnline + ", " +
                "bBypassPIN= " + bypassPin + ", " +
                "bEquippedPINPAD= " + equippedPinPad + ", " +
                "bEnterAmtSamePAD= " + enterAmtSamePad + ", " +
                "bHolderConfirm= " + holderConfirm + ", " +
                "bIssuerRefer= " + issuerRefer + ", " +
                "bSurportAdvices= " + supportAdvices + ", " +
                "bSurportTAC= " + supportTac + ", " +
                "bExceptionFile= " + exceptionFile + ", " +
                "bDefaultTDOL= " + defaultTdol + ", " +
                "bDefaultDDOL= " + defaultDdol + ", " +
                "MagFailtoIC= " + magFailToIc + ", " +
                "bActionRequired= " + actionRequired + ", " +
                "bTransType= " + transType + ", " +
                "bGetDataPIN= " + getDataPin + ", " +
                "bSurportPSESel= " + supportPseSel + ", " +
                "bLimitCheckAmtAll= " + limitCheckAmtAll + ", " +
                "bTermEcSpt= " + termEcSupport + ", " +
                "RFU= " + rfu ;
    }

    /**
     * Leaves every field at its initializer default, ready for direct assignment or
     * readFromParcel.
     */
    public PosTermInfo()
    {}

    /**
     * Stores each argument in the field of the same name; arrays are kept by reference, not
     * copied, so later changes to the caller's arrays show through this object.
     */
    public PosTermInfo(byte language, byte batchCapture, byte showRandNum, byte posEntryMode,
                       byte[] amtNet, byte[] amtAuthBin, byte[] amtTrans, int batchTransNum,
                       int transSeqCount, byte[] authorCode, byte[] authRespCode, byte appSelFlag,
                       byte cardRefer, byte forcedOnline, byte bypassPin, byte equippedPinPad,
                       byte enterAmtSamePad, byte holderConfirm, byte issuerRefer, byte supportAdvices,
                       byte supportTac, byte exceptionFile, byte defaultTdol, byte defaultDdol,
                       byte magFailToIc, byte actionRequired, byte transType, byte getDataPin,
                       byte supportPseSel, byte limitCheckAmtAll, byte termEcSupport, byte rfu)
    {
        this.language = language;
        this.batchCapture = batchCapture;
        this.showRandNum = showRandNum;
        this.posEntryMode = posEntryMode;
        this.amtNet = amtNet;
        this.amtAuthBin = amtAuthBin;
        this.amtTrans = amtTrans;
        this.batchTransNum = batchTransNum;
        this.transSeqCount = transSeqCount;
        this.authorCode = authorCode;
        this.authRespCode = authRespCode;
        this.appSelFlag = appSelFlag;
        this.cardRefer = cardRefer;
        this.forcedOnline = forcedOnline;
        this.bypassPin = bypassPin;
        this.equippedPinPad = equippedPinPad;
        this.enterAmtSamePad = enterAmtSamePad;
        this.holderConfirm = holderConfirm;
        this.issuerRefer = issuerRefer;
        this.supportAdvices = supportAdvices;
        this.supportTac = supportTac;
        this.exceptionFile = exceptionFile;
        this.defaultTdol = defaultTdol;
        this.defaultDdol = defaultDdol;
        this.magFailToIc = magFailToIc;
        this.actionRequired = actionRequired;
        this.transType = transType;
        this.getDataPin = getDataPin;
        this.supportPseSel = supportPseSel;
        this.limitCheckAmtAll = limitCheckAmtAll;
        this.termEcSupport = termEcSupport;
        this.rfu = rfu;
    }

    @Override
    public int describeContents()
    {
        // Zero because no field is a file descriptor, the only case these flag bits report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte(language);
        dest.writeByte(batchCapture);
        dest.writeByte(showRandNum);
        dest.writeByte(posEntryMode);
        dest.writeByteArray(amtNet);
        dest.writeByteArray(amtAuthBin);
        dest.writeByteArray(amtTrans);
        // The two ints sit between array groups; reading them back as bytes would misalign every
        // later field.
        dest.writeInt(batchTransNum);
        dest.writeInt(transSeqCount);
        dest.writeByteArray(authorCode);
        dest.writeByteArray(authRespCode);
        dest.writeByte(appSelFlag);
        dest.writeByte(cardRefer);
        dest.writeByte(forcedOnline);
        dest.writeByte(bypassPin);
        dest.writeByte(equippedPinPad);
        dest.writeByte(enterAmtSamePad);
        dest.writeByte(holderConfirm);
        dest.writeByte(issuerRefer);
        dest.writeByte(supportAdvices);
        dest.writeByte(supportTac);
        dest.writeByte(exceptionFile);
        dest.writeByte(defaultTdol);
        dest.writeByte(defaultDdol);
        dest.writeByte(magFailToIc);
        dest.writeByte(actionRequired);
        dest.writeByte(transType);
        dest.writeByte(getDataPin);
        dest.writeByte(supportPseSel);
        dest.writeByte(limitCheckAmtAll);
        dest.writeByte(termEcSupport);
        dest.writeByte(rfu);
    }

    /**
     * Expects a parcel positioned at data written by writeToParcel; Parcel carries no field names,
     * so each read must match the write at the same position.
     */
    public void readFromParcel(Parcel source)
    {
        language = source.readByte();
        batchCapture = source.readByte();
        showRandNum = source.readByte();
        posEntryMode = source.readByte();
        // createByteArray allocates a fresh array of the recorded length, so the default buffers
        // are replaced rather than filled, and a null that was written comes back as null.
        amtNet = source.createByteArray();
        amtAuthBin = source.createByteArray();
        amtTrans = source.createByteArray();
        batchTransNum = source.readInt();
        transSeqCount = source.readInt();
        authorCode = source.createByteArray();
        authRespCode = source.createByteArray();
        appSelFlag = source.readByte();
        cardRefer = source.readByte();
        forcedOnline = source.readByte();
        bypassPin = source.readByte();
        equippedPinPad = source.readByte();
        enterAmtSamePad = source.readByte();
        holderConfirm = source.readByte();
        issuerRefer = source.readByte();
        supportAdvices = source.readByte();
        supportTac = source.readByte();
        exceptionFile = source.readByte();
        defaultTdol = source.readByte();
        defaultDdol = source.readByte();
        magFailToIc = source.readByte();
        actionRequired = source.readByte();
        transType = source.readByte();
        getDataPin = source.readByte();
        supportPseSel = source.readByte();
        limitCheckAmtAll = source.readByte();
        termEcSupport = source.readByte();
        // Read last; a new field must be appended at the same position here and in writeToParcel.
        rfu = source.readByte();
    }
}
