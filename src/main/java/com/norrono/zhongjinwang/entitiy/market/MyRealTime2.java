/*
 * Holds one instrument's quote. The code and type are set when the list is built, and the other
 * fields come from server replies. MarketUtil.saveMyRealtime copies only the non-null fields of a
 * reply, so a later reply that lacks a field keeps the earlier value.
 */
package com.norrono.zhongjinwang.entitiy.market;

/**
 * 行情报价。价格为原始值，即价格乘以priceunit；未收到回复时为null。
 */
public class MyRealTime2 {
	private String code;
	/**
	 * Set from the code list, not from replies.
	 */
	private short m_codeType;
	private String name;
	/**
	 * Boxed so that a missing value stays null. HomeTopAdapter shows dashes until both prices and
	 * priceunit are set.
	 */
	private Double m_lPreClose1;
	private Double m_lNewPrice;
	/**
	 * Kept as text: HomeTopAdapter uses its length for the number of decimals and parses it as an
	 * int divisor.
	 */
	private String priceunit;
	private String open_close_time;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public short getM_codeType() {
		return m_codeType;
	}

	public void setM_codeType(short m_codeType) {
		this.m_codeType = m_codeType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getM_lPreClose1() {
		return m_lPreClose1;
	}

	public void setM_lPreClose1(Double m_lPreClose1) {
		this.m_lPreClose1 = m_lPreClose1;
	}

	public Double getM_lNewPrice() {
		return m_lNewPrice;
	}

	public void setM_lNewPrice(Double m_lNewPrice) {
		this.m_lNewPrice = m_lNewPrice;
	}

	public String getPriceunit() {
		return priceunit;
	}

	public void setPriceunit(String priceunit) {
		this.priceunit = priceunit;
	}

	public String getOpen_close_time() {
		return open_close_time;
	}

	public void setOpen_close_time(String open_close_time) {
		this.open_close_time = open_close_time;
	}
}
