/*
 * Writes a message to the error log in pieces of at most LOG_MAXLENGTH characters. Piece i is
 * tagged with a "___i" suffix after "mrwhhh", or after the given type in the two-argument form.
 */
package com.car.merchant.ui;

import android.util.Log;

/**
 * Log打印管理类
 * 
 */
public class LogUtils {

	//Log开关
	private static boolean isPrintLog = true;
	
	//截取大小
	private static int LOG_MAXLENGTH = 2000;
	
	/**
	 * 打印Log
	 * @param msg
	 */
	public static void LogMrWhhh(String msg) {
		if(!isPrintLog) return;
		int strLength = msg.length();  
		int start = 0;  
		int end = LOG_MAXLENGTH;  
        // At most 100 pieces are written, so text past 200,000 characters is dropped. Example:
        // 4500 characters print 0–2000, 2000–4000 and 4000–4500 under suffixes 0, 1 and 2. A null
        // msg throws at length().
        for (int i = 0; i < 100; i++) {  
            //剩下的文本还是大于规定长度则继续重复截取并输出  
            if (strLength > end) {  
            	Log.e("mrwhhh___" + i , msg.substring(start, end));  
                start = end;  
                end = end + LOG_MAXLENGTH;  
            } else {
            	Log.e("mrwhhh___" + i , msg.substring(start, strLength));  
                break;  
            }  
        }
	}
	
	/**
	 * 指定类型打印Log
	 * @param type
	 * @param msg
	 */
	public static void LogMrWhhh(String type,String msg) {
		if(!isPrintLog) return;
		int strLength = msg.length();  
		int start = 0;  
		int end = LOG_MAXLENGTH;  
        for (int i = 0; i < 100; i++) {  
            //剩下的文本还是大于规定长度则继续重复截取并输出  
            if (strLength > end) {  
            	Log.e(type + "___" + i , msg.substring(start, end));  
                start = end;  
                end = end + LOG_MAXLENGTH;  
            } else {
            	Log.e(type + "___" + i , msg.substring(start, strLength));  
                break;  
            }  
        }
	}
}
