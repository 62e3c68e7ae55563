/*
 * Appends timestamped debug lines, each with an optional stack trace, to one text file per day
 * inside a configurable directory, and does nothing unless ConnectionConfiguration.DEBUG is set. A
 * lazily created singleton serializes writes through its synchronized log method. setLogDirectory
 * must be called before the first log call, because the path is read on every call and new File
 * rejects null.
 */
package org.jivesoftware.smackx.debugger.android;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jivesoftware.smack.ConnectionConfiguration;

public class Logger {
	private static Logger instance = null;
	private static String logDirectory;

	private Logger() {
	}

	public static void setLogDirectory(String logDirectory){
		Logger.logDirectory = logDirectory;
	}
	
	public static synchronized Logger getInstance() {
		if (instance == null) {
			instance = new Logger();
		}
		return instance;
	}

	public synchronized void log(String message, Throwable param) {
		if(ConnectionConfiguration.DEBUG == false){
			return;
		}
		// If the directory can't be created, the message is dropped without notice.
		File directory = new File(logDirectory);
		if (!directory.exists()) {
			if (!directory.mkdirs()) {
				return;
			}
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		// The file name holds only the current date, so entries move to a new file when the day
		// changes.
		String name = "ChatSDk-" + df.format(new Date()) + ".txt";
		File file = new File(directory, name);
		FileOutputStream outStream = null;
		RandomAccessFile outStream2 = null;
		boolean isExist = file.exists();
		try {
			String date = df1.format(new Date(System.currentTimeMillis()));
			message = date + " " + message;
			if (isExist) {
				// append to the existing log file of the day
				outStream2 = new RandomAccessFile(file, "rw");
				// Seeking to the current length makes every write an append instead of overwriting
				// the start.
				outStream2.seek(file.length());
				outStream2.write(message.getBytes());
				if (param != null) {
					// The stack trace follows the message text directly, and a single newline ends
					// the whole entry.
					outStream2.write(stackTraceToString(param).getBytes());
				}
				outStream2.write("\n".getBytes());
			} else {
				outStream = new FileOutputStream(file);
				outStream.write(message.getBytes());
				if (param != null) {
					outStream.write(stackTraceToString(param).getBytes());
				}
				outStream.write("\n".getBytes());
				outStream.flush();
			}
		} catch (IOException e) {
			// I/O failures are only printed and are never thrown to the caller.
			e.printStackTrace();
		} finally {
			// Only the stream opened in the chosen branch is non-null, and errors while closing
			// are ignored.
			try {
				if (outStream2 != null) {
					outStream2.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
			}
		}
	}
	
    private String stackTraceToString(Throwable e) 
    {
        // Captures what printStackTrace writes, so it can be written through the same byte streams
        // as the message.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }
}
