package app.audio;

public class DecodeTask implements Runnable {
    public final DecodeController owner;

    public DecodeTask(DecodeController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Holds 55000 samples. Decoding triggers once offset passes 52795, so each polled chunk
        // must be at most 2205 samples for the copy to fit.
        short[] pcmData = new short[55000];
        SyncResult syncResult = new SyncResult();
        int offset = 0;
        int firstSync = 0;
        // An exception inside an iteration is logged, and the loop keeps going until the owner
        // clears its running flag or a later start() hands the decoding to a new thread.
        while (DecodeController.isRunning(this.owner) && this.owner.thread == Thread.currentThread()) {
            try {
                Thread.sleep(50L);
                short[] buffer = DecodeController.getState(this.owner).poll();
                if (buffer != null) {
                    // Look for the start of a frame until a sync is found
                    if (!DecodeController.isDecoding(this.owner)) {
                        // This result is kept because its clock is passed to decodeMode once
                        // collection ends.
                        syncResult = WaveDecoder.findSync(buffer, 0, buffer.length);
                        int startOffset = syncResult.startIndex;
                        if (startOffset >= 0) {
                            if (startOffset > 200) {
                                offset = 0;
                            }
                            DecodeController.getCallback(this.owner).onSyncFound();
                            DecodeController.setDecoding(this.owner, true);
                        } else if (firstSync < startOffset) {
                            firstSync = startOffset;
                            offset = 0;
                        } else {
                            if (startOffset >= -3 && firstSync < -50) {
                                offset = 0;
                                System.out.println("Perheps DATA");
                            }
                            if (startOffset < -3) {
                                offset = 0;
                            } else {
                                firstSync = 0;
                                offset = 0;
                            }
                        }
                    }
                    // Collect samples until the signal ends or the buffer is nearly full, then decode
                    if (DecodeController.isDecoding(this.owner)) {
                        System.arraycopy(buffer, 0, pcmData, offset, buffer.length);
                        offset += buffer.length;
                        if (WaveDecoder.checkSignalEnd(buffer, 0, buffer.length) > 0 || offset > 52795) {
                            try {
                                if (DecodeController.getCallback(this.owner).isDebug()) {
                                    System.out.printf("To decode %d samples\n", offset);
                                }
                                DecodeResult result = WaveDecoder.decode(syncResult.clock, pcmData, offset);
                                if (result != null) {
                                    DecodeController.getCallback(this.owner).onDecoded(result);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Decoding ends even when decodeMode throws, and the next chunk goes
                            // back to searching for sync.
                            DecodeController.setDecoding(this.owner, false);
                            offset = 0;
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Clears the running flag on exit so start() can launch a new thread, unless a later
        // start() has already launched one, whose flag this is.
        synchronized (this.owner) {
            if (this.owner.thread == Thread.currentThread()) {
                DecodeController.setRunning(this.owner, false);
            }
        }
    }
}
