/*
 * Plain holder of a login platform's id, name and mark, all given to the constructor.
 */
package com.alsavo.commons.bean;

public class DDLoginPlatBean {
	public String id;
	public String name;
	public String mark;

	public DDLoginPlatBean(String id, String name, String mark) {
		this.id = id;
		this.name = name;
		this.mark = mark;
	}
}
