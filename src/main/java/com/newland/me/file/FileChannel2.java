/*
 * Implements FileChannel by sending file requests over a ChannelOps session. The constructor opens
 * the file in mode 1 and keeps the returned handle, which the seek, pointer, read and close
 * requests pass back. Length instead queries by file name.
 */
package com.newland.me.file;

import channel.FileChannel;
import com.newland.mtypex.dispatch.ChannelOps;
import com.newland.mtypex.result.DeviceResponse;

import java.io.IOException;

public class FileChannel2 implements FileChannel {

	/**
	 * Stays -1 until the open succeeds; a failed open throws from the constructor, so a
	 * constructed channel holds the device's handle.
	 */
	public int handle = -1;
	public ChannelOps session;
	public String fileName;

	@Override
	public void seek(int pos) {
		session.sendWithoutWait(new SeekFile(handle, pos, 1));

	}

	@Override
	public int getFilePointer() {
		GetFilePointerResult result = (GetFilePointerResult) session.sendWithoutWait(new GetFilePointer(handle));
		return result.getPosition();
	}

	public FileChannel2(ChannelOps session, String filename) {
		this.session = session;
		this.fileName = filename;

		DeviceResponse result = session.sendWithoutWait(new OpenFile(filename, 1));

		if (!result.isSuccess()) {
			throw new RuntimeException(result.getCause());
		} else {
			handle = ((OpenFileResult) result).getHandle();
		}
	}

	@Override
	public void close() throws IOException {
		session.sendWithoutWait(new CloseFile(handle));
	}

	@Override
	public int getHandler() {
		return handle;
	}

	@Override
	public String getName() {
		return fileName;
	}

	@Override
	public int length() {
		GetFileLengthResult result = (GetFileLengthResult) session.sendWithoutWait(new GetFileLength(fileName));
		return result.getLength();
	}

	@Override
	public int read(byte[] bs) {
		ReadFileResult result = (ReadFileResult) session.sendWithoutWait(new ReadFile(handle, bs.length));
		byte[] readBytes = result.getData();
		System.arraycopy(readBytes, 0, bs, 0, readBytes.length);
		return readBytes.length;
	}

	@Override
	public void write(byte[] bs) {
		// not support
	}
}
