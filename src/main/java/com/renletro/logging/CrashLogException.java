/*
 * Runtime exception that, when constructed, dumps its own stack trace to a new timestamped file in
 * the directory from PathUtil. Each constructor calls writeLogFile after the field initializers
 * have set the date format and directory, which the method needs. writeLogFile returns the file
 * name, or null when writing fails.
 */
package com.renletro.logging;

import app.pboc.log.SdkLogger;
import storage.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashLogException extends RuntimeException
{

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private File logDir = PathUtil.getLogDir();
	
    public CrashLogException()
    {
    	writeLogFile(this);
    }

    public CrashLogException(String message)
    {
        super(message);
        writeLogFile(this);
    }

    public final String writeLogFile(RuntimeException exception)
    {
    	// Walks the cause chain, printing the trace of the exception and then of each cause into
    	// one buffer in that order.
    	Throwable exceptionTemp = exception;
		StringBuffer exceptionStringBuffer = new StringBuffer();
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		do
		{
			exceptionTemp.printStackTrace(printWriter);
			exceptionTemp = exceptionTemp.getCause();
		}while(exceptionTemp != null);
		printWriter.close();
		String result = stringWriter.toString();
		exceptionStringBuffer.append(result);
		
		try
		{
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The millisecond count after the formatted time keeps names distinct when two
			// exceptions are created within the same second.
			String fileName = "bw-exception-" + time + "-" + timestamp + ".log";
			File saveFile = new File(logDir.getAbsoluteFile() + File.separator + fileName);
			if (!saveFile.exists())
			{
				saveFile.createNewFile();
			}
			if (logDir != null)
			{
				FileOutputStream fos = new FileOutputStream(saveFile);
				try
				{
					fos.write(exceptionStringBuffer.toString().getBytes());
				}finally
				{
					fos.close();
				}
			}
			// Returns only the bare name, not the full path; any failure is logged through
			// SdkLogger and yields null.
			return fileName;
		}catch (Exception e)
		{
			SdkLogger.logException(getClass(), e);
		}
		return null;
    }

}
