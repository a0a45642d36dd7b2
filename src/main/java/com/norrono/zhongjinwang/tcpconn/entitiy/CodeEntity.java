/*
 * Pairs an instrument code with its type; MarketUtil copies both into each new quote. Neither
 * value changes after construction.
 */
package com.norrono.zhongjinwang.tcpconn.entitiy;

/**
 * 品种代码与类型
 */
public class CodeEntity {
	private String code;
	private short m_code_type;

	public CodeEntity(String code, short m_code_type) {
		this.code = code;
		this.m_code_type = m_code_type;
	}

	public String getCode() {
		return code;
	}

	public short getM_code_type() {
		return m_code_type;
	}
}
