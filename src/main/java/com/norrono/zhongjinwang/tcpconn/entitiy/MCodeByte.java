/*
 * Both arrays are public and have no fixed size here; Tcp_Conn_Controller reads 6 and 2 bytes from
 * them.
 */
package com.norrono.zhongjinwang.tcpconn.entitiy;

/**
 * 请求包中的一个品种：6字节代码与2字节类型
 */
public class MCodeByte {
	public byte[] m_cCode2;
	public byte[] m_cCodeType2;
}
