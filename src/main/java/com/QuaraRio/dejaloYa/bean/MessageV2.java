/*
 * Holds message data in short-named public fields and records its own construction time. getS adds
 * the seconds elapsed since then to s. getFinalA3 builds a URL from a3, and equality and hashing
 * use i alone.
 */
package com.QuaraRio.dejaloYa.bean;

import java.util.Date;

public class MessageV2 {
    public String a;
    public String a3;
    public int i;
    public Integer m;
    public String n;
    public Long s;
    public String t;
    public Long creationDate = new Date().getTime();

    public int getI() {
        return i;
    }

    public String getT() {
        return t;
    }

    public Integer getM() {
        return m;
    }

    public String getN() {
        return n;
    }

    // Seconds from the server plus the time elapsed since this object was created
    public Long getS() {
        // For example, s = 120 with 4,500 ms elapsed gives 120 + 4 = 124. If s was never set,
        // unboxing it throws NullPointerException.
        long secondsSinceInstantation = (System.currentTimeMillis() - creationDate) / 1000;
        return s + secondsSinceInstantation;
    }

    public String getA() {
        return this.a;
    }

    public String getA3() {
        return this.a3;
    }

    public String getFinalA3() {
        // A null or empty a3 gives null rather than the bare base URL.
        return (this.a3 != null && !this.a3.equals("") )? "http://storage.example/avatar/".concat(this.a3) : null;
    }

    public void setM(Integer m){
        this.m = m;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageV2 messageV2 = (MessageV2) o;

        // Only i is compared, which keeps equals consistent with hashCode. Subclass instances
        // never equal base instances, because getClass must match.
        if (i != messageV2.i) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return i;
    }
}
