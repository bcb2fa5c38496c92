/*
 * Remote EMV core service contract. Callers hand it PosEmvParam, PosEmvCapk, PosEmvSmCapk,
 * PosEmvRevocList, PosEmvAppList, PosEmvTmecParam, PosEmvQPbocParam and PosTermInfo objects,
 * strings and byte arrays, and read back int codes, longs, strings, byte arrays and the same
 * object types. Callbacks flow the other way through the methods that take a PosEmvCoreListener or
 * a raw IBinder. Every method declares RemoteException, so each call can fail when the remote side
 * is gone.
 */
package app.emv4;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.pos.sdk.emvcore.PosEmvAppList;
import com.pos.sdk.emvcore.PosEmvCapk;
import com.pos.sdk.emvcore.PosEmvParam;
import com.pos.sdk.emvcore.PosEmvQPbocParam;
import com.pos.sdk.emvcore.PosEmvRevocList;
import com.pos.sdk.emvcore.PosEmvSmCapk;
import com.pos.sdk.emvcore.PosEmvTmecParam;
import com.pos.sdk.emvcore.PosTermInfo;
import com.pos.sdk.utils.PosByteArray;

public interface PosEmvCoreService extends IInterface {
   void invokeA6(String value) throws RemoteException;

   int queryA8() throws RemoteException;

   int queryB1(int value) throws RemoteException;

   int queryB2() throws RemoteException;

   /**
    * Same (byte, byte[]) shape as invokeLowF2, so calling the wrong one of the two still compiles.
    */
   void invokeB3(byte type, byte[] data) throws RemoteException;

   void invokeB4(int value) throws RemoteException;

   int queryB7(String value) throws RemoteException;

   /**
    * Takes a PosEmvCapk and returns an int code; queryY5 takes a PosEmvSmCapk instead.
    */
   int queryC4(PosEmvCapk capk) throws RemoteException;

   int queryC5() throws RemoteException;

   int queryD1(String value) throws RemoteException;

   int queryD3(int value) throws RemoteException;

   int queryD6(int value) throws RemoteException;

   int queryD7(int first, int second, String value) throws RemoteException;

   int queryD8(String value) throws RemoteException;

   void invokeE7(int value) throws RemoteException;

   int queryF1() throws RemoteException;

   /**
    * Returns nothing, so the caller learns of failure only through a RemoteException.
    */
   void invokeF2(PosEmvRevocList revocList) throws RemoteException;

   int queryF5() throws RemoteException;

   int queryF6() throws RemoteException;

   long fetchLongF7(int value) throws RemoteException;

   int queryF9(int value) throws RemoteException;

   void invokeG6(String value) throws RemoteException;

   int queryG8() throws RemoteException;

   int queryI1() throws RemoteException;

   int queryI7() throws RemoteException;

   int queryK1(int first, int second, int third) throws RemoteException;

   byte[] fetchBytesK8() throws RemoteException;

   int queryK9() throws RemoteException;

   int queryL4() throws RemoteException;

   int queryL6() throws RemoteException;

   int queryM6() throws RemoteException;

   void invokeM8() throws RemoteException;

   int queryN5(int value) throws RemoteException;

   /**
    * The lengths follow the arrays they sit after: firstLength follows secondData, secondLength
    * follows thirdData and thirdLength follows fourthData, while firstData has no length beside
    * it. Keep each length consistent with its array when building the call.
    */
   int queryN8(int mode, byte[] firstData, byte[] secondData, int firstLength, byte[] thirdData, int secondLength, byte[] fourthData, int thirdLength) throws RemoteException;

   int queryO4() throws RemoteException;

   int queryO8() throws RemoteException;

   int queryP2(String value) throws RemoteException;

   /**
    * fetchTmecParamQ4 returns the same PosEmvTmecParam type.
    */
   void invokeP8(PosEmvTmecParam tmecParam) throws RemoteException;

   byte[] fetchBytesQ3() throws RemoteException;

   int queryQ6(int value) throws RemoteException;

   /**
    * The length travels beside the array rather than being taken from it, so the caller must keep
    * the two consistent; queryZ9 has the same array-plus-length pair.
    */
   int queryQ7(byte[] data, int length, String value) throws RemoteException;

   /**
    * invokeW5 takes the same PosTermInfo type.
    */
   PosTermInfo fetchTermInfoQ8() throws RemoteException;

   String fetchStringR2(int value) throws RemoteException;

   int queryS1() throws RemoteException;

   int queryS3(int value) throws RemoteException;

   void invokeS6(int value) throws RemoteException;

   int queryS7(int value) throws RemoteException;

   void invokeT3(int value) throws RemoteException;

   String fetchStringT6(int value) throws RemoteException;

   int queryT7() throws RemoteException;

   int queryU2() throws RemoteException;

   long fetchLongU3() throws RemoteException;

   int queryU6() throws RemoteException;

   void invokeU8(int value) throws RemoteException;

   int queryV1(byte[] data) throws RemoteException;

   int queryV2(int value) throws RemoteException;

   byte[] fetchBytesV4() throws RemoteException;

   byte[] fetchBytesV6() throws RemoteException;

   void invokeV7(byte[] data) throws RemoteException;

   int queryV8(String value) throws RemoteException;

   int queryW3() throws RemoteException;

   String fetchStringW4(int value) throws RemoteException;

   void invokeW5(PosTermInfo termInfo) throws RemoteException;

   String fetchStringX2() throws RemoteException;

   int queryX5() throws RemoteException;

   int queryY5(PosEmvSmCapk smCapk) throws RemoteException;

   int queryY6(int value) throws RemoteException;

   int queryZ1(int value) throws RemoteException;

   /**
    * Takes a single PosEmvAppList, while fetchAppListsM4 returns an array of them.
    */
   int queryZ3(PosEmvAppList appList) throws RemoteException;

   int queryZ5() throws RemoteException;

   int queryZ7(int value) throws RemoteException;

   String fetchStringA5() throws RemoteException;

   int queryLowB7(String value) throws RemoteException;

   int queryC3() throws RemoteException;

   int queryC9() throws RemoteException;

   byte[] fetchBytesD2() throws RemoteException;

   int queryLowD8() throws RemoteException;

   void invokeD9(int value) throws RemoteException;

   /**
    * Takes a raw IBinder whose interface the signature leaves open; invokeR9 has the same shape.
    */
   void invokeE2(IBinder binder) throws RemoteException;

   int queryE5(int first, int second) throws RemoteException;

   /**
    * Passing a PosEmvCoreListenerHandler here routes the listener's callbacks into its
    * EmvCoreManager's handler. invokeY3 takes the same listener type.
    */
   void invokeE6(PosEmvCoreListener listener) throws RemoteException;

   int queryE8(int value) throws RemoteException;

   int queryE9() throws RemoteException;

   void invokeLowF2(byte type, byte[] data) throws RemoteException;

   byte[] fetchBytesF6() throws RemoteException;

   int queryF7() throws RemoteException;

   void invokeG3() throws RemoteException;

   void invokeLowG6(int value) throws RemoteException;

   byte[] fetchBytesH9(int value) throws RemoteException;

   byte[] fetchBytesI4() throws RemoteException;

   void invokeJ6(byte[] data) throws RemoteException;

   int queryLowJ7(String value) throws RemoteException;

   int queryK5() throws RemoteException;

   int queryLowK7() throws RemoteException;

   int queryLowK9() throws RemoteException;

   byte[] fetchBytesL2(int value) throws RemoteException;

   int queryL3(int first, int second) throws RemoteException;

   int queryLowL6(String first, String second) throws RemoteException;

   int queryLowL8() throws RemoteException;

   /**
    * queryV7 takes the same PosEmvParam type and returns an int code.
    */
   PosEmvParam fetchEmvParamM2() throws RemoteException;

   PosEmvAppList[] fetchAppListsM4() throws RemoteException;

   String fetchStringM9() throws RemoteException;

   int queryLowN5(String value) throws RemoteException;

   /**
    * Takes two PosByteArray objects after the input array and its length, besides returning an
    * int.
    */
   int queryO5(byte[] data, int length, PosByteArray firstResult, PosByteArray secondResult) throws RemoteException;

   byte[] fetchBytesP2() throws RemoteException;

   void invokeP5(int value) throws RemoteException;

   PosEmvTmecParam fetchTmecParamQ4() throws RemoteException;

   int queryLowQ8() throws RemoteException;

   String fetchStringQ9() throws RemoteException;

   int queryR6() throws RemoteException;

   int queryR8() throws RemoteException;

   void invokeR9(IBinder binder) throws RemoteException;

   /**
    * queryZ8 takes the same PosEmvQPbocParam type.
    */
   PosEmvQPbocParam fetchQPbocParamS2() throws RemoteException;

   int queryS6(String value) throws RemoteException;

   int queryS9() throws RemoteException;

   int queryT2() throws RemoteException;

   String fetchStringT7() throws RemoteException;

   int queryU8() throws RemoteException;

   void invokeU9(int value) throws RemoteException;

   int queryLowV1() throws RemoteException;

   void invokeV2(byte[] data) throws RemoteException;

   void invokeV4() throws RemoteException;

   int queryV7(PosEmvParam emvParam) throws RemoteException;

   int queryW2() throws RemoteException;

   int queryW8() throws RemoteException;

   int queryX2() throws RemoteException;

   void invokeX7(int value) throws RemoteException;

   int queryY2() throws RemoteException;

   void invokeY3(PosEmvCoreListener listener) throws RemoteException;

   void invokeY8(byte[] data) throws RemoteException;

   void invokeZ3() throws RemoteException;

   int queryZ8(PosEmvQPbocParam qPbocParam) throws RemoteException;

   int queryZ9(byte[] data, int length) throws RemoteException;
}
