package com.symevan;

/**
 * Demodulates what a session records. The reader answers in the cell code AudioSender uses, with
 * a cell of 8 * 44100 / frequency samples: a run of 0 cells (its idle signal or a preamble) marks
 * the reader detected, and the bytes after a preamble and a 1 bit form a reply, handed to the
 * handler as hex text when the signal stops.
 */
public final class DecoderThread extends Thread {
    public final SwipeHandler handler;
    public final RecordingTask task;
    public final int half;
    public final int quarter;
    public int runSign;
    public int runLength;
    /** The runs of the bit cell now read: 'H' for half cells, 'Q' for quarter cells. */
    public final StringBuilder cell = new StringBuilder();
    public int zeros;
    public boolean inFrame;
    public int bits;
    public final java.io.ByteArrayOutputStream frame = new java.io.ByteArrayOutputStream();
    public int current;

    public DecoderThread(SwipeHandler handler, RecordingTask task) {
        this.handler = handler;
        this.task = task;
        int cellSize = task == null ? 0 : Math.round(8f * task.sampleRate / task.frequency);
        half = cellSize / 2;
        quarter = cellSize / 4;
    }

    @Override
    public void run() {
        while (task != null && handler.audioRecorder == task && handler.isRunning()) {
            try {
                short[] chunk = task.chunks.poll(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                if (chunk != null) {
                    for (short s : chunk) {
                        sample(s);
                    }
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void sample(short s) {
        int sign = s > 0 ? 1 : s < 0 ? -1 : 0;
        if (sign == runSign) {
            runLength++;
            if (sign == 0 && runLength == half * 4) {
                endFrame();
            }
            return;
        }
        if (runSign != 0) {
            run(runLength);
        }
        runSign = sign;
        runLength = 1;
    }

    public void run(int length) {
        if (Math.abs(length - half) * 5 <= half) {
            cell.append('H');
        } else if (Math.abs(length - quarter) * 4 <= quarter) {
            cell.append('Q');
        } else {
            endFrame();
            return;
        }
        String c = cell.toString();
        if (c.equals("HH")) {
            cell.setLength(0);
            bit(0);
        } else if (c.equals("QQQQ")) {
            cell.setLength(0);
            bit(1);
        } else if (!c.equals("H") && !c.equals("Q") && !c.equals("QQ") && !c.equals("QQQ")) {
            endFrame();
        }
    }

    public void bit(int b) {
        if (!inFrame) {
            if (b == 0) {
                if (++zeros >= 16 && !handler.isDetected()) {
                    handler.setDetected(true);
                }
            } else if (zeros >= 16) {
                inFrame = true;
                bits = 0;
                current = 0;
                frame.reset();
            } else {
                zeros = 0;
            }
            return;
        }
        current = (current << 1) | b;
        if (++bits % 8 == 0) {
            frame.write(current);
            current = 0;
        }
    }

    public void endFrame() {
        cell.setLength(0);
        if (inFrame && frame.size() > 0) {
            StringBuilder hex = new StringBuilder();
            for (byte b : frame.toByteArray()) {
                hex.append(hex.length() == 0 ? "" : " ").append(String.format("%02x", b & 0xFF));
            }
            handler.setReady(true);
            handler.dispatchResult(hex.toString());
        }
        inFrame = false;
        zeros = 0;
        frame.reset();
    }
}
