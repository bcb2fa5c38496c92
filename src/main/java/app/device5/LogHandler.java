/*
 * Shows timestamped log entries in a TextView, newest first, and drops older lines past a limit.
 * log can be called from any thread: it posts a message to the Looper of the thread that built the
 * handler, and handleMessage rebuilds the view's text on that thread.
 */
package app.device5;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogHandler extends Handler {
	/**
	 * Shared by all instances; the pattern has no year.
	 */
	public static DateFormat timeFormat = new SimpleDateFormat("MM/dd HH:mm:ss");

	public StringBuffer buffer = new StringBuffer();
	public TextView view;
	public int maxLines = 20;
	
	public LogHandler(TextView view){
		// Messages are delivered on the constructing thread's looper, the only thread allowed to
		// touch the view here.
		super(Looper.myLooper());
		this.view = view;
	}
	
	final public void log(String info){
		Message msg = Message.obtain(); 
		msg.obj = info;
		sendMessage(msg);	
	}
	
	public LogHandler(TextView view, int maxLines){
		super(Looper.myLooper());
		this.view = view;
		this.maxLines = maxLines;
	}
	
	@Override
	final public void handleMessage(Message msg) {
		StringBuffer buffer = this.buffer;
		Date date = new Date();
		buffer.append(timeFormat.format(date)).append(":");
		
		buffer.append(msg.obj);	
		// Newest entry first, followed by at most maxLines earlier lines
		String text = view.getText().toString();
		if(null != text && !"".equals(text)){
			String[] lines = text.split("\r\n");
			if(null != lines){
				// With the default of 20, and entries that contain no \r\n, the view holds at most
				// 21 lines after each update.
				for(int i = 0; i < maxLines && i < lines.length; i++){
					buffer.append("\r\n");
					buffer.append(lines[i]);
				}
			}
		}
		view.setText(buffer.toString());
		// Clears the reused buffer so the next message starts empty.
		buffer.setLength(0);
	}
}
