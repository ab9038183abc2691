/*
 * Bean holding a single string, model, through a getter and a setter.
 */
package com.obrovel.rinfrared.entity;

/**
 * The format_string of a protocol's formats row: hex bytes of its packaging template.
 */
public class ModelAndC3 {
	private String model;

	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
}
