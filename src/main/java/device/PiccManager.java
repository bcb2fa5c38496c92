package device;

import android.util.Log;

import com.pax.api.PiccException;
import com.pax.api.PaxApiException;

import java.io.IOException;

import app.message.ConfigRecord;
import app.message.DataBlock;
import app.message.KeyDataBlock;
import pax.util.OsPaxApi;

/**
 * Wraps the contactless reader. Every native call holds the monitor of paxApi.lock. A nonzero return
 * code becomes PiccException, and an UnsatisfiedLinkError from a missing native library becomes
 * code 100.
 */
public class PiccManager {

    public pax.util.PaxApi paxApi;
    public static final String TAG = "PiccManager";

    public static PiccManager instance;

    /**
     * Creates the instance on first use. If the constructor throws, instance stays null and the
     * next call tries again.
     */
    public static synchronized PiccManager getInstance() throws PiccException {
        if (instance == null) {
            instance = new PiccManager();
        }

        return instance;
    }

    public PiccManager() throws PiccException {
        try {
			paxApi = pax.util.PaxApi.getInstance();
        } catch (PaxApiException e) {
            e.printStackTrace();
            throw new PiccException(e.getMessage());
        }
        // Reached only after paxApi was obtained. finalize makes the matching call with false.
        pax.util.PaxApi.setRegistered(this, true);
    }

	/**
	 * PICC Operate
	 * <p>
	 *
	 * @param opType
	 *            operation type
	 * @param blkNo
	 *            M-1 Card Block No to operate
	 * @param value
	 *            value
	 * @param valNo
	 *            Value Register NO
	 * @throws PiccException
	 */
	public void m1Operate(byte opType, byte blkNo, byte[] value, byte valNo) throws PiccException {
		synchronized (paxApi.lock) {
			try {
				byte ret = OsPaxApi.M1Operate(opType, blkNo, value, valNo);
				if (ret != 0x00) {
					throw new PiccException(ret);
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				throw new PiccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new PiccException((byte) 100);
			}
		}
	}

	/**
	 * PICC M1 Authority
	 * <p>
	 *
	 * @param mode
	 *            authority mode
	 * @param blkNo
	 *            M-1 Card Block No to operate
	 * @param key
	 *            m-1 password
	 * @param uid
	 *            UID
	 * @throws PiccException
	 */
	public void m1Authority(byte mode, byte blkNo, byte[] key, byte[] uid) throws PiccException {
		synchronized (paxApi.lock) {
			try {
				byte ret = OsPaxApi.M1Authority(mode, blkNo, key, uid);
				if (ret != 0x00) {
					throw new PiccException(ret);
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				throw new PiccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new PiccException((byte) 100);
			}
		}
	}

	/**
	 * PICC Read Block
	 * <p>
	 *
	 * @param blkNo
	 *            M-1 Card Block No to operate
	 * @return M-1 Card Block data
	 * @throws PiccException
	 */
	public byte[] m1ReadBlock(byte blkNo) throws PiccException {
		// One block is read into a fixed 16-byte buffer, which is returned whole.
		byte[] dataOut = new byte[16];
		synchronized (paxApi.lock) {
			try {
				byte ret = OsPaxApi.M1ReadBlock(blkNo, dataOut);
				if (ret != 0x00) {
					throw new PiccException(ret);
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				throw new PiccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new PiccException((byte) 100);
			}
		}

		return dataOut;
	}

	/**
	 * PICC M1 Write Block
	 * <p>
	 *
	 * @param blkNo
	 *            M-1 Card Block No to operate
	 * @param dataIn
	 *            Data input
	 * @throws PiccException
	 */
	public void m1WriteBlock(byte blkNo, byte[] dataIn) throws PiccException {
		synchronized (paxApi.lock) {
			try {
				byte ret = OsPaxApi.M1WriteBlock(blkNo, dataIn);
				if (ret != 0x00) {
					throw new PiccException(ret);
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				throw new PiccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new PiccException((byte) 100);
			}
		}
	}

	/*
	 * PICC close
	 * <p>
	 *
	 * @throws PiccException
	 */
	public void close() throws PiccException {
		synchronized (paxApi.lock) {
			try {
				OsPaxApi.PiccClose();
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				throw new PiccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new PiccException((byte) 100);
			}
		}
	}

	/**
	 * PICC communicate
	 * <p>
	 *
	 * @param apduSend
	 *            APDU instruction send
	 * @param recvLen
	 *            Recv buffer length
	 * @return a byte array containing the data to receive
	 * @throws PiccException
	 */
	public byte[] transceive(byte[] apduSend, int recvLen) throws PiccException {
		byte[] dataRet;
		// dataLen carries the buffer size in and the received length out. Only dataLen[0] bytes
		// are copied into the result.
		byte[] dataBuf = new byte[recvLen];
		int[] dataLen = { recvLen };

		synchronized (paxApi.lock) {
			try {
				byte ret = OsPaxApi.PiccCmdExchange(apduSend.length, apduSend, dataLen, dataBuf);
				if (ret != 0x00) {
					if (ret == 0x01) {
						throw new PiccException(ret, "Parameter error.");
					} else if (ret == 0x02) {
						throw new PiccException(ret, "Module not opened.");
					} else if (ret == 0x03) {
						throw new PiccException(ret, "Card is not activated.");
					} else if (ret == 0x04) {
						throw new PiccException(ret, "Transmission error.");
					} else if (ret == 0x05) {
						throw new PiccException(ret, "Protocol error.");
					} else if (ret == 0x15) {
						throw new PiccException(ret, "Command timeout.");
					}
					throw new PiccException(ret, "Unknown error.");
				}
				dataRet = new byte[dataLen[0]];
				System.arraycopy(dataBuf, 0, dataRet, 0, dataLen[0]);
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				throw new PiccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new PiccException((byte) 100);
			}
		}

		return dataRet;
	}

	/**
	 * PICC detect
	 * <p>
	 *
	 * @param mode
	 *            detect mode
	 * @return a PiccDetectResult instance, or null if no card was found
	 * @throws PiccException
	 */

	public PiccDetectResult detect(byte mode) throws PiccException {
		byte[] type = new byte[1];
		byte[] uid = new byte[32];
		byte[] sak = new byte[1];
		byte[] atr = new byte[300];

		synchronized (paxApi.lock) {
			try {
				byte ret = OsPaxApi.PiccDetect(mode, type, uid, sak, atr);
				if (ret != 0x00) {
					// Here 0x03 yields null instead of an exception, so callers must check the
					// result before using it.
					if (ret == 0x03) {
						return null;
					}
					throw new PiccException(ret);
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				throw new PiccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new PiccException((byte) 100);
			}
		}

		// first byte of the uid buffer is its length
		byte[] actualUID = new byte[uid[0]];
		// For example, uid[0] = 4 copies uid[1] through uid[4]. The 300-byte atr buffer is passed
		// on untrimmed.
		System.arraycopy(uid, 1, actualUID, 0, uid[0]);

		return new PiccDetectResult(this, type, actualUID, sak, atr);
	}

	/**
	 * PICC flashlight
	 * <p>
	 *
	 * @param slot
	 *            Picc CLop Hardware Slot
	 * @param mode
	 *            Picc CLight Mode
	 * @throws PiccException
	 */

	public void light(byte slot, byte mode) throws PiccException {

		synchronized (paxApi.lock) {
			try {
				OsPaxApi.PiccLight(slot, mode);
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				throw new PiccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new PiccException((byte) 100);
			}
		}
	}

	/**
	 * 初始化felica
	 * <p>
	 *
	 * @param slot
	 *            slot
	 * @param len
	 *            length mode
	 * @throws PiccException
	 */
	public void initFelica(byte slot, byte len) throws PiccException {
		synchronized (paxApi.lock) {
			try {
				byte ret = OsPaxApi.PiccInitFelica(slot, len);
				if (ret != 0x00) {
					throw new PiccException(ret);
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				throw new PiccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new PiccException((byte) 100);
			}
		}
	}

	/**
	 * 打开piccReader
	 * <p>
	 *
	 * @throws PiccException
	 */
	public void open() throws PiccException {
		synchronized (paxApi.lock) {
			try {
				byte ret = OsPaxApi.PiccOpen();
				if (ret != 0x00) {
					throw new PiccException(ret);
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				throw new PiccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new PiccException((byte) 100);
			}
		}
	}

	/**
	 * Detect card removal
	 * <p>
	 *
	 * @param timeOut
	 *            Time-out value
	 * @param mode
	 *            removal mode
	 * @throws PiccException
	 */
	public void remove(byte timeOut, byte mode) throws PiccException {
		synchronized (paxApi.lock) {
			try {
				byte ret = OsPaxApi.PiccRemove(timeOut, mode);
				if (ret != 0x00) {
					if (ret == 0x01)
						throw new PiccException(ret, "Parameter error.");
					if (ret == 0x02)
						throw new PiccException(ret, "Module is not opened.");
					if (ret == 0x03)
						throw new PiccException(ret, "Card is not activated.");
					if (ret == 0x04)
						throw new PiccException(ret, "Transmission error.");
					if (ret == 0x05)
						throw new PiccException(ret, "Protocol error.");
					if (ret == 0x06)
						throw new PiccException(ret, "Card is still in inductive area");
					if (ret == 0x15)
						throw new PiccException(ret);
					throw new PiccException(ret, "Unknown error.");
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				throw new PiccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new PiccException((byte) 100);
			}
		}
	}

	/**
	 * 设置Picc模块参数
	 * <p>
	 *
	 * @param cmd
	 *            Command to operate
	 * @param param
	 *            parameters, required for 'w' and 'W'
	 * @return the parameters read back
	 * @throws PiccException
	 */
	public ConfigRecord setup(byte cmd, ConfigRecord param) throws PiccException {
		byte[] bufSend;

		// Write commands need the caller's record. Any other command sends a default record and
		// returns it refreshed.
		if (cmd == 'w' || cmd == 'W') {
			if (param == null) {
				throw new PiccException((byte) 98, "PICC_PARA cannot be null.");
			}
		}
		if (param == null) {
			param = new ConfigRecord();
		}

		bufSend = param.toBytes();

		synchronized (paxApi.lock) {
			try {
				byte ret = OsPaxApi.PiccSetup(cmd, bufSend);
				if (ret != 0x00) {
					throw new PiccException(ret);
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				throw new PiccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new PiccException((byte) 100);
			}
			// Runs still under the lock and only after a zero return code. param is updated in
			// place from the buffer given to the native call, then returned.
			param.fromBytes(bufSend);
		}

		return param;
	}

	/**
	 * 设置找卡的超时信息
	 * <p>
	 *
	 * @param cmd
	 *            must be 0x53
	 * @param time
	 *            time-out, must be positive
	 * @throws PiccException
	 */
	public void setupIdCard(byte cmd, int time) throws PiccException {
		// Only command 0x53 with a positive time reaches the device. Anything else fails with code
		// 1.
		if (cmd == 0x53 && time > 0) {
			synchronized (paxApi.lock) {
				try {
					OsPaxApi.PiccSetupIdCard(cmd, time);
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
					e.printStackTrace();
					throw new PiccException(e.getMessage());
				} catch (UnsatisfiedLinkError e) {
					throw new PiccException((byte) 100);
				}
			}
		} else {
			throw new PiccException((byte) 1);
		}
	}

	/**
	 * PICC ISO command
	 * <p>
	 *
	 * @param slot
	 *            slot
	 * @param apduSend
	 *            APDU send
	 * @return APDU receive
	 * @throws PiccException
	 */

	public DataBlock isoCommand(byte slot, KeyDataBlock apduSend) throws PiccException {
		byte[] bufSend;
		byte[] bufRecv;
		DataBlock apduRecv = new DataBlock();

		// A null APDU fails with code 98, the same code setup uses for a missing record.
		if (apduSend == null) {
			throw new PiccException((byte) 98, "APDU_SEND cannot be null.");
		}

		bufSend = apduSend.toBytes();
		bufRecv = apduRecv.toBytes();

		synchronized (paxApi.lock) {
			try {
				byte ret = OsPaxApi.PiccIsoCommand(slot, bufSend, bufRecv);
				// The reply is decoded before the return code is checked. On a nonzero code it is
				// thrown away and not returned.
				apduRecv.fromBytes(bufRecv);
				if (ret != 0x00) {
					throw new PiccException(ret);
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				throw new PiccException(e.getMessage());
			} catch (UnsatisfiedLinkError e) {
				throw new PiccException((byte) 100);
			}
		}
		return apduRecv;
	}

    // Singleton
    @Override
    public void finalize() throws PiccException {
        try {
            // The body runs only while paxApi is set, so repeated calls do nothing. Clearing the
            // static instance lets getInstance build a new one. Any failure is rethrown as code
            // 99.
            if (null != this.paxApi) {
                System.out.println("PiccManager finalize()");
				pax.util.PaxApi.setRegistered(this, false);
                this.paxApi.finalize();
                this.paxApi = null;
                PiccManager.instance = null;
                super.finalize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new PiccException((byte) 99);
        }
    }
}
