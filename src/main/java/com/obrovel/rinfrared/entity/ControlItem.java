/*
 * Carries one saved remote between the database and the screens as a plain bean of getters and
 * setters. Every string field starts as "" and the jump flag starts as false, so a freshly built
 * item yields no nulls until a setter stores one; t starts at 0.
 */
package com.obrovel.rinfrared.entity;

/**
 * A saved remote: one row of t_a (id, n, t1 type, t2 brand, t3 protocol, c, t, Qn, Qd, Et, St, SC,
 * state), plus the jump flag that alternates between presses.
 */
public class ControlItem {
	private String id = "";
	private String n = "";
	private String t1 = "";
	private String t2 = "";
	private String t3 = "";
	private String c = "";
	private long t;
	private String Qn = "";
	private String Qd = "";
	private String Et = "";
	private String St = "";
	private String scene = "";
	private String state = "";
	/**
	 * The flag is a Boolean object, so setIfNeedJump(null) is allowed, and a caller that unboxes
	 * getIfNeedJump() would then get a NullPointerException.
	 */
	private Boolean ifNeedJump = false;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getN() {
		return n;
	}
	public void setN(String n) {
		this.n = n;
	}
	public String getT1() {
		return t1;
	}
	public void setT1(String t1) {
		this.t1 = t1;
	}
	public String getT2() {
		return t2;
	}
	public void setT2(String t2) {
		this.t2 = t2;
	}
	public String getT3() {
		return t3;
	}
	public void setT3(String t3) {
		this.t3 = t3;
	}
	public String getC() {
		return c;
	}
	public void setC(String c) {
		this.c = c;
	}
	public long getT() {
		return t;
	}
	public void setT(long t) {
		this.t = t;
	}
	public String getQn() {
		return Qn;
	}
	public void setQn(String qn) {
		Qn = qn;
	}
	public String getQd() {
		return Qd;
	}
	public void setQd(String qd) {
		Qd = qd;
	}
	public String getEt() {
		return Et;
	}
	public void setEt(String et) {
		Et = et;
	}
	public String getSt() {
		return St;
	}
	public void setSt(String st) {
		St = st;
	}
	public String getScene() {
		return scene;
	}
	public void setScene(String scene) {
		this.scene = scene;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public Boolean getIfNeedJump() {
		return ifNeedJump;
	}
	public void setIfNeedJump(Boolean ifNeedJump) {
		this.ifNeedJump = ifNeedJump;
	}
}
