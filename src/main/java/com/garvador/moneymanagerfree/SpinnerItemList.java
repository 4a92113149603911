/*
 * Holds the expense category labels for a spinner. The first entry is a prompt rather than a
 * category, and new labels are appended at the end.
 */
package com.garvador.moneymanagerfree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpinnerItemList {
    public  List<String> items = new ArrayList<String>(Arrays.asList("Select Payment Types", "Home Rent", "Food", "Electricity Bill",
            "Internet Bill", "Shopping", "Movie","Entertainment","EMI"));

    public void AddSpinnerValue(String ads){
        items.add(ads);
    }
}
