/*
 * Plain data holder for one row of Expense_Table, with public fields and getter and setter pairs.
 * The amount is signed elsewhere in the app: queries treat values below zero as expenses and
 * values above zero as income.
 */
package com.garvador.moneymanagerfree;

public class Money_Expense {
    public int id;
    public String type;
    public double amount;
    public String time;
    /**
     * Stored as a long so it matches the integer ExpenseDate column that the date-range queries
     * compare against.
     */
    public long date;
    
    public String image;
    public Money_Expense(int id, String type, double amount, long date, String time, String image) {
        this.id = id;
        this.type = type;
        this.amount = amount;
        this.date = date;
        this.time = time;
        this.image = image;
    }
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEtype() {
        return type;
    }

    public void setEtype(String type) {
        this.type = type;
    }

    public double getEamount() {
        return amount;
    }

    public void setEamount(double amount) {
        this.amount = amount;
    }

    public long getEdate() {
        return date;
    }

    /**
     * The int overload widens to long, so a call with an int literal lands here and stores the
     * same value as the long version.
     */
    public void setEdate(int date) {
        this.date = date;
    }

    public void setEdate(long date) {
        this.date = date;
    }

    public String getEtime() {
        return time;
    }

    public void setEtime(String time) {
        this.time = time;
    }

    public String getEimage() {
        return image;
    }

    public void setEimage(String image) {
        this.image = image;
    }
}
