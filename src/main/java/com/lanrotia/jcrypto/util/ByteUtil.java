/*
 * Static, stateless helpers for byte arrays: fixed-width encoding of a BigInteger, concatenation,
 * and conversion to and from uppercase hexadecimal text.
 */
package com.lanrotia.jcrypto.util;

import java.math.BigInteger;

/**
 * 字节处理相关操作的类
 * 
 *
 */
public class ByteUtil	{
	
	public static byte[] bigIntegerToBytes(BigInteger b, int byteLen)	{
	    if (b == null)	{
	        return null;
	    }
	    byte[] ret = new byte[byteLen];
	    byte[] bs = b.toByteArray();
	    // toByteArray may add a leading sign byte, and skipping it lets a value that exactly fills
	    // byteLen fit. For 255 with byteLen 1, bs is {0x00, 0xFF}, start is 1 and the result is
	    // {0xFF}. With byteLen 4, the value is left-padded to {0, 0, 0, 0xFF}.
	    int start = (bs.length == byteLen + 1) ? 1 : 0;
	    int len = Math.min(bs.length, byteLen);
	    System.arraycopy(bs, start, ret, byteLen - len, len);
	    return ret;
	}
	
	public static byte[] bytesAddBytes(byte data1[], byte data2[])	{  
        byte[] data3 = new byte[data1.length + data2.length];  
        System.arraycopy(data1, 0, data3, 0, data1.length);  
        // The result holds data1 followed by data2.
        System.arraycopy(data2, 0, data3, data1.length, data2.length);  
        return data3;  
    }  
	
	/**
	 * 字节数组转16进制字符串(length参数未使用,总是转换整个数组)
	 * @param byteArray
	 * @return
	 */
	public static String byte2hex(byte[] byteArray, int length)	{
		StringBuffer strBuff = new StringBuffer();
		String strTemp;
		for(int i = 0; i < byteArray.length; i++)	{
			// Masking with 0xff turns a negative byte into 0–255, so −1 becomes "ff" rather than
			// "ffffffff".
			strTemp = Integer.toHexString(byteArray[i] & 0xff);
			if(strTemp.length() == 1)	{
				strBuff.append("0" + strTemp);
			}	else{
				strBuff.append(strTemp);
			}
		}
		return strBuff.toString().toUpperCase();
	}
	
	/**
	 * 字节数组转16进制字符串
	 * @param byteArray
	 * @return
	 */
	public static String byte2hex(byte[] byteArray)	{
		return byte2hex(byteArray, byteArray.length);
	}
	
	/**
	 * 16进制字符串转字节数组
	 * @param hexString
	 * @return
	 */
	public static byte[] hex2byte(String hexString)		{
		if(null == hexString)	{
			return null;
		}
		int length = hexString.length();
		// Both null and empty input return null rather than an empty array.
		if(0 == length)	{
			return null;
		}
		
		if(length % 2 == 1)	{
			throw new IllegalArgumentException("长度不是偶数");
		}
		byte[] rstbyte = new byte[length / 2];
			
		for(int i = 0; i < hexString.length();)	{
			// Each pair of characters is parsed with a 0X prefix, so "0A1F" yields {0x0A, 0x1F}. A
			// pair that is not hex throws NumberFormatException.
			rstbyte[i/2] = (byte)Integer.decode("0X" + hexString.substring(i, i + 2)).intValue();   
			i = i + 2;
		}
		return rstbyte;
	}

}
