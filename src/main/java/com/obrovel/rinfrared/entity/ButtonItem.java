/*
 * Describes one remote button as a set of public fields that callers read and write directly. The
 * panel constructors chain down to the ten-argument one, which ties the button to the current
 * remote's guid and marks it as a movable panel button. The five-argument constructor builds fixed
 * buttons that have no size or position, so l, t, w, h and tm stay 0.
 */
package com.obrovel.rinfrared.entity;

import java.util.UUID;

/**
 * A button: one row of t_b. lt is "0" for the panel, "1" for the number pad, "2" for custom; tp is
 * "b" for a button, "r" for a group, otherwise the id of the group it sits in; ifd "f" marks a
 * fixed button, "t" one that can be moved, deleted and recovered.
 */
public class ButtonItem {
	public String id;
	public String n;
	public String gid;
	public int l;
	public float t;
	public int w;
	public int h;
	public String r;
	public String d;
	public long tm;
	public String tp;
	public String ifd;
	public String lt;

	public ButtonItem() {
	}

	/** A panel button of the current remote with a new id. */
	public ButtonItem(String n, int l, float t, int w, int h, String r, String d, int tm, String tp) {
		// A random UUID gives each new button a distinct id without consulting stored rows.
		this(UUID.randomUUID().toString(), n, l, t, w, h, r, d, tm, tp);
	}

	public ButtonItem(String n, int l, float t, int w, int h, String r, String d, int tm, String tp,
			String ifd) {
		this(n, l, t, w, h, r, d, tm, tp);
		// ifd is set after the chained call, so it overrides the "t" that call assigns.
		this.ifd = ifd;
	}

	public ButtonItem(String id, String n, int l, float t, int w, int h, String r, String d, int tm,
			String tp) {
		this.id = id;
		this.n = n;
		// gid is read from the shared CP instance at construction time, so a button built before
		// switching remotes keeps the earlier remote's guid.
		this.gid = CP.getInstance().getNowGuid();
		this.l = l;
		this.t = t;
		this.w = w;
		this.h = h;
		this.r = r;
		this.d = d;
		this.tm = tm;
		this.tp = tp;
		this.ifd = "t";
		this.lt = "0";
	}

	/** A number pad ("1") or custom ("2") button: no place on the panel, not recoverable. */
	public ButtonItem(String id, String n, String gid, String r, String lt) {
		this.id = id;
		this.n = n;
		this.gid = gid;
		this.r = r;
		this.d = "";
		this.tp = "b";
		this.ifd = "f";
		this.lt = lt;
	}

	public void setButtonSize(int l, double t, int w, int h) {
		this.l = l;
		// The double is narrowed to float, so t keeps only float precision.
		this.t = (float) t;
		this.w = w;
		this.h = h;
	}

	public String getN() {
		return n;
	}
	public int getW() {
		return w;
	}
	public int getH() {
		return h;
	}
	public String getR() {
		return r;
	}
	public String getTp() {
		return tp;
	}
	public String getIfd() {
		return ifd;
	}
	public void setLt(String lt) {
		this.lt = lt;
	}
}
