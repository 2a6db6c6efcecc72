package com.lorroza.app.bean;

//钱
/**
 * 
 * 描述：保留两位小数，去掉无效位数
 */
public class Money {
	public static String getStr(float f) {
		int intpart = (int)f;
		float x = 100.0F;
		float xiaoshu = f-intpart;
		int removeWxiao = (int)(xiaoshu*x);
		
		if(removeWxiao == 0){
			return String.valueOf(intpart);
		}else{
			// Truncates to two decimals, e.g. 3.456 gives "3.45", while 3.004 gives "3".
			return String.valueOf((int)(f*x)/x);
		}
		
	}
}
