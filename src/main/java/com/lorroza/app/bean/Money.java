/*
 * Formats a float amount with at most two decimals, printing whole amounts without a fraction:
 * 12.0 gives "12", 12.5 gives "12.5".
 */
package com.lorroza.app.bean;

import java.math.BigDecimal;

//钱
/**
 * 
 * 描述：保留两位小数，去掉无效位数
 */
public class Money {
	public static String getStr(float f) {
		int intpart = (int)f;
		float x = 100.0F;
		int cents = new BigDecimal(Float.toString(f)).movePointRight(2).intValue();
		int removeWxiao = cents - intpart*100;
		
		if(removeWxiao == 0){
			return String.valueOf(intpart);
		}else{
			return String.valueOf(cents/x);
		}
		
	}
}
