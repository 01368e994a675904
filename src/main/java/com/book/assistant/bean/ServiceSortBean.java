/*
 * Pairs a service id with its sort position, one entry in an ordering of services.
 */
package com.book.assistant.bean;

public class ServiceSortBean {
	private int service_id;
	private int sort;

	public int getService_id() {
		return service_id;
	}

	public int getSort() {
		return sort;
	}

	public void setService_id(int service_id) {
		this.service_id = service_id;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
