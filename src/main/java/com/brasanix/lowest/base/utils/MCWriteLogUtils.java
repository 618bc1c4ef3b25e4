/*
 * Writes one string to a named file under the SD card path, using the platform default charset.
 */
package com.brasanix.lowest.base.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class MCWriteLogUtils {
	
	/**
	 * A null or empty log is written as a fixed placeholder text, so the file is never left empty.
	 */
	public static void writeLog(String log,String logFile) {
		
		FileOutputStream fos = null;  
	    OutputStreamWriter os = null;
	    try {
	    	if (TextUtils.isEmpty(log)) {
	    		log = "log is empty";
			}
	    	File file = new File(MCLibIOUtil.getSDCardPath()+"/"+logFile);
			// Deleting and recreating the file means each call leaves only its own text, not an
			// appended log.
			if (!file.exists()) {
				file.createNewFile();
			} else {
				file.delete();
				file.createNewFile();
			}
		    fos = new FileOutputStream(file);
		    os = new OutputStreamWriter(fos);
		    os.write(log);
		    os.flush();
		    fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
