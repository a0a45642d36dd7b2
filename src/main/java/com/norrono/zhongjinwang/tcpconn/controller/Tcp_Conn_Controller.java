/*
 * Builds the byte request that asks the quote server for a set of codes.
 */
package com.norrono.zhongjinwang.tcpconn.controller;

import com.norrono.zhongjinwang.tcpconn.entitiy.MCodeByte;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class Tcp_Conn_Controller {
	/**
	 * 请求包（小端序）：short类型，short品种数，每个品种6字节代码与2字节类型
	 */
	public static byte[] realPackage(List<MCodeByte> codes, short type) {
		// 4 header bytes plus 8 bytes per code, so two codes give 20 bytes.
		ByteBuffer buffer = ByteBuffer.allocate(4 + codes.size() * 8).order(ByteOrder.LITTLE_ENDIAN);
		buffer.putShort(type);
		buffer.putShort((short) codes.size());
		for (MCodeByte code : codes) {
			// Each array must hold at least 6 and 2 bytes; only the first 6 and 2 are copied.
			buffer.put(code.m_cCode2, 0, 6);
			buffer.put(code.m_cCodeType2, 0, 2);
		}
		return buffer.array();
	}
}
