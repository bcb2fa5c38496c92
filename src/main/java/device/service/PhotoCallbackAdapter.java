/*
 * Turns photograph service results into main-looper messages for PhotographManager. On code 1, the
 * file at the given path is read fully into a byte array carried in msg.obj and then deleted. A
 * missing path, a missing file or a read error instead sends code 0 with a text. Any other code is
 * passed on with the path string unchanged. If the manager has no handler, the result is dropped.
 */
package device.service;

import android.os.Message;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

import photograph.PhotoCallbackStub;

public class PhotoCallbackAdapter extends PhotoCallbackStub {
    public final PhotographManager owner;

    public PhotoCallbackAdapter(PhotographManager gateway) {
        super();
        this.owner = gateway;
    }

    @Override
    public void onResult(int code, String path) throws RemoteException {
        if (PhotographManager.getHandler(owner) != null) {
            Message msg = PhotographManager.getHandler(owner).obtainMessage(0);
            msg.arg1 = code;
            if (code == 1) {
                if (path != null) {
                    File pic = new File(path);
                    if (pic.exists())//删除源文件
                    {
                        // The buffer starts empty and grows in chunks of up to 1024 bytes until
                        // read reports end of stream.
                        ByteArrayBuffer buffer = new ByteArrayBuffer(0);
                        FileInputStream fin = null;
                        try {
                            fin = new FileInputStream(pic);
                            int nRead = 0;
                            byte[] mem = new byte[1024];
                            while ((nRead = fin.read(mem)) > 0) {
                                buffer.append(mem, 0, nRead);
                            }
                            // If reading throws, the message is sent with code 0 and a message
                            // text.
                            msg.obj = buffer.toByteArray();
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg.arg1 = 0;
                            msg.obj = "照片读取失败！";
                        } finally {
                            if (fin != null) {
                                try {
                                    fin.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The file is deleted only if the read succeeded.
                            if (msg.arg1 == 1) {
                                pic.delete();
                            }
                        }
                    } else {
                        msg.arg1 = 0;
                        msg.obj = "照片文件不存在！";
                    }
                } else {
                    // With code 1, a null path is reported as a save failure.
                    msg.arg1 = 0;
                    msg.obj = "照片保存失败！";
                }
            } else {
                msg.obj = path;
            }
            PhotographManager.getHandler(owner).sendMessage(msg);
        }
    }
}
