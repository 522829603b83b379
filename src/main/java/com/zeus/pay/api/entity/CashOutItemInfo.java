/*
 * Holds one cash-out option as an id, a cash amount and a boolean state, and can be passed through
 * an Android Parcel. The constructor that reads a Parcel must read fields in the order
 * writeToParcel writes them: id, cash, then state as a byte. compareTo lets a list of these be
 * sorted with state-true items first.
 */
package com.zeus.pay.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CashOutItemInfo implements Parcelable, Comparable {

    private int id;
    private int cash;
    private boolean state;

    public CashOutItemInfo() {
    }

    public CashOutItemInfo(int id, int cash, boolean state) {
        this.id = id;
        this.cash = cash;
        this.state = state;
    }

    /**
     * Reads id, cash and the state byte in the same order writeToParcel writes them. Any non-zero
     * byte counts as true.
     */
    protected CashOutItemInfo(Parcel in) {
        this.id = in.readInt();
        this.cash = in.readInt();
        this.state = in.readByte() != 0;
    }

    /**
     * Items with state true come before items with state false. Items with equal state are ordered
     * by cash, lowest first. For example, (true, 50) comes before (false, 10), and (false, 10)
     * comes before (false, 30). Comparing with any other kind of object returns 0.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof CashOutItemInfo) {
            CashOutItemInfo info = (CashOutItemInfo) o;
            int stateOrder = 0;
            if (this.state && info.state || (!this.state && !info.state)) {
                stateOrder = 0;
            } else if (this.state) {
                stateOrder = -1;
            } else if (info.state) {
                stateOrder = 1;
            }
            return stateOrder != 0 ? stateOrder : getCash() - info.getCash();
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.cash);
        // The boolean is stored as the byte 1 or 0.
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
    }

    public static final Creator<CashOutItemInfo> CREATOR = new Creator<CashOutItemInfo>() {
        @Override
        public CashOutItemInfo createFromParcel(Parcel source) {
            return new CashOutItemInfo(source);
        }

        @Override
        public CashOutItemInfo[] newArray(int size) {
            return new CashOutItemInfo[size];
        }
    };

    public int getCash() {
        return cash;
    }

    public int getId() {
        return id;
    }

    public boolean isState() {
        return state;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "CashOutItemInfo{" +
                "id=" + id +
                ", cash=" + cash +
                ", state=" + state +
                '}';
    }
}
