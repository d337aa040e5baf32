/*
 * An EventBus message identified by its text; only the got_sys_info event that TCPCommService
 * posts also carries a model.
 */
package com.lanbetro.tv.Carcam.common;

/**
 * EventBus 事件：以文字区分，got_sys_info 还带机型
 */
public class BusEvent {
	private String text;
	private String model;

	public BusEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
