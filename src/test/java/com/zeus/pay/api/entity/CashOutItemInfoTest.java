/*
 * Round-trips one cash-out item through a Parcel and checks its sort order: items with state true
 * come first, then lower cash first within each group.
 */
package com.zeus.pay.api.entity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CashOutItemInfoTest {

    @Test
    @SuppressWarnings("unchecked")
    public void parcelsAndSortsStateTrueFirstThenByCash() {
        Parcel parcel = Parcel.obtain();
        new CashOutItemInfo(7, 300, true).writeToParcel(parcel, 0);
        // Rewinds to the start; reading would otherwise begin where writing ended.
        parcel.setDataPosition(0);
        CashOutItemInfo back = CashOutItemInfo.CREATOR.createFromParcel(parcel);
        assertEquals("CashOutItemInfo{id=7, cash=300, state=true}", back.toString());

        List<CashOutItemInfo> items = Arrays.asList(new CashOutItemInfo(1, 500, false),
                new CashOutItemInfo(2, 100, false), new CashOutItemInfo(3, 300, true), new CashOutItemInfo(4, 30, true));
        // Worked order: state true gives 4 (cash 30) then 3 (300); state false gives 2 (100) then
        // 1 (500).
        Collections.sort(items);
        assertEquals("[4, 3, 2, 1]", items.stream().map(CashOutItemInfo::getId).collect(Collectors.toList()).toString());
    }
}
