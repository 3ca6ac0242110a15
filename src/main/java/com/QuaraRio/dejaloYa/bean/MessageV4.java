/*
 * Chat message with short field names whose age keeps counting: getS adds the whole seconds
 * elapsed since this object was built to the stored age s. It has two kinds of sameness. equals
 * and hashCode use the id, text, nick, age, pro and avatar, while hasSameNickAndText looks only at
 * nick and text. The flagged and local fields take part in neither.
 */
package com.QuaraRio.dejaloYa.bean;

public class MessageV4 {

	// Short field names: id, text, nick, avatar, seconds ago, pro, flagged
	protected int i;
	protected String t;
	protected String n;
	protected String a;
	protected long s;
	protected Boolean p;
	protected Boolean f;
	/**
	 * False unless the eight-argument constructor or setLocal sets it.
	 */
	protected boolean local = false;
	/**
	 * Taken at construction, including by the no-argument constructor, and never reset, so setS
	 * does not restart the elapsed count added by getS.
	 */
	private long instantiationTime = System.currentTimeMillis();

	/**
	 * Leaves t and n null, so equals, hashCode and hasSameNickAndText can throw
	 * NullPointerException until both are set.
	 */
	public MessageV4() {
	}

	public MessageV4(int id, String text, String nick, String avatar,
			long secondsAgo, boolean pro, boolean flagged) {
		super();
		this.i = id;
		this.t = text;
		this.n = nick;
		this.a = avatar;
		this.s = secondsAgo;
		this.p = pro;
		this.f = flagged;
	}

	public MessageV4(int id, String text, String nick, String avatar,
			long secondsAgo, boolean pro, boolean flagged, boolean local) {
		this(id, text, nick, avatar, secondsAgo, pro, flagged);
		this.local = local;
	}
	
	/**
	 * Integer division truncates, so 2,999 ms counts as 2 seconds.
	 */
	private long secondsPassedSinceIntantiation() {
		return (System.currentTimeMillis() - instantiationTime) / 1000;
	}
	
	/**
	 * Compares the raw field s, not getS, so two messages with the same stored age stay equal even
	 * when they were created at different times.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MessageV4 that = (MessageV4) o;

		if (i != that.i) return false;
		if (s != that.s) return false;
		if (p != that.p) return false;
		if (!t.equals(that.t)) return false;
		if (!n.equals(that.n)) return false;
		return !(a != null ? !a.equals(that.a) : that.a != null);

	}

	public String getA() {
		return a;
	}

	public Boolean getF() {
		return f;
	}

	public int getI() {
		return i;
	}

	public String getN() {
		return n;
	}

	public Boolean getP() {
		return p;
	}

	/**
	 * Example: with s = 60 and the object created 2.5 s ago, the result is 60 + 2 = 62.
	 */
	public long getS() {
		return s + secondsPassedSinceIntantiation();
	}

	public String getT() {
		return t;
	}

	/**
	 * Ignores id, age, avatar and flags, so the same text from the same nick matches under a
	 * different id.
	 */
	public boolean hasSameNickAndText(Object o){
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MessageV4 that = (MessageV4) o;

		if (!n.equals(that.n)) return false;
		return t.equals(that.t);
	}

	@Override
	public int hashCode() {
		int result = i;
		result = 31 * result + t.hashCode();
		result = 31 * result + n.hashCode();
		result = 31 * result + (int) (s ^ (s >>> 32));
		result = 31 * result + (a != null ? a.hashCode() : 0);
		result = 31 * result + (p != null && p ? 1 : 0);
		return result;
	}

	public boolean isLocal() {
		return local;
	}

	public void setA(String a) {
		this.a = a;
	}

	public void setF(Boolean f) {
		this.f = f;
	}

	public void setI(int i) {
		this.i = i;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public void setN(String n) {
		this.n = n;
	}

	public void setP(Boolean p) {
		this.p = p;
	}
	
	public void setS(long s) {
		this.s = s;
	}
	
	public void setT(String t) {
		this.t = t;
	}
}
