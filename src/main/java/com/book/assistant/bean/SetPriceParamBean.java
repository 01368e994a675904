/*
 * Groups a price, the service it applies to and a switch flag into one parameter object with plain
 * getters and setters.
 */
package com.book.assistant.bean;

public class SetPriceParamBean {
	private int price;
	private int service_id;
	private int switch_flag;

	public int getPrice() {
		return price;
	}

	public int getService_id() {
		return service_id;
	}

	public int getSwitch_flag() {
		return switch_flag;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setService_id(int service_id) {
		this.service_id = service_id;
	}

	public void setSwitch_flag(int switch_flag) {
		this.switch_flag = switch_flag;
	}
}
