/*
 * Helpers for building the little-endian bytes of a request.
 */
package com.norrono.zhongjinwang.tcpconn.utils;

/**
 * 字节工具，小端序
 */
public class DataByteUtil {
	// 把src拷入dest，超出dest长度的部分舍去
	public static byte[] byteArrayAssign(byte[] src, byte[] dest) {
		System.arraycopy(src, 0, dest, 0, Math.min(src.length, dest.length));
		return dest;
	}

	public static byte[] shortToByte(short s) {
		// Low byte first: 258 gives {2, 1}.
		return new byte[] { (byte) s, (byte) (s >> 8) };
	}
}
