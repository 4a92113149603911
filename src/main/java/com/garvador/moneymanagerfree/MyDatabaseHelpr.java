/*
 * Manages the SQLite database "Expense_DB", version 1, with two tables. Expense_Table stores
 * entries with type, signed amount, integer date, time and image, and Spinner_Table stores the
 * type names offered in spinners. Each method opens the database itself. The Cursor-returning
 * methods leave closing to the caller, while uupdateData and deleteAll close the database after
 * writing. Totals come from SQL SUM, and amounts below zero count as expenses and above zero as
 * income.
 */
package com.garvador.moneymanagerfree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseHelpr extends SQLiteOpenHelper {
    public static final String COL_ID = "ID";
    public static final String COL_EXPENSE_TYPE = "ExpenseType";
    public static final String COL_EXPENSE_AMOUNT = "ExpnseAmount";
    public static final String COL_EXPENSE_Date = "ExpenseDate";
    public static final String COL_EXPENSE_Time = "ExpenseTime";
    public static final String COL_EXPENSE_IMAGE = "ExpenseImage";
    //---------------SPINNER_TYPE-----------
    public static final String SPINNER_COL_ID = "ID";
    public static final String SPINNER_COL_TYPES = "SpinnerType";


        /**
         * These column names must match the COL_ constants used by the insert and update methods.
         * "ID integer primary key" makes ID an alias of the rowid, so SQLite assigns it when it is
         * omitted.
         */
        public String createExpenseTableSql = "create table Expense_Table (ID integer primary key, ExpenseType text, ExpnseAmount REAL, ExpenseDate integer, ExpenseTime text, ExpenseImage text)";

        //Create spinner_Types table------------------------------------
        public String createSpinnerTableSql = "create table Spinner_Table (ID integer primary key, SpinnerType text)";
    /**
     * Version 1 is passed to SQLiteOpenHelper, which calls onCreate only when the database file
     * does not exist yet.
     */
    public MyDatabaseHelpr(Context context) {
        super(context, "Expense_DB", null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created in the same onCreate, so a fresh install always has
        // Spinner_Table as well as Expense_Table.
        db.execSQL(createExpenseTableSql);
        //for SpinnerData Table
        db.execSQL(createSpinnerTableSql);
        
    }

    /**
     * Called only when the version given to the constructor is higher than the stored one; the
     * body is empty, so existing tables are left as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    //Method for Storing/Insert data into the Database.
    public long inserData(String eType, double eAmount, long eDate, String eTime, String eImage) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_EXPENSE_TYPE, eType);
        values.put(COL_EXPENSE_AMOUNT, eAmount);
        values.put(COL_EXPENSE_Date, eDate);
        values.put(COL_EXPENSE_Time, eTime);
        values.put(COL_EXPENSE_IMAGE, eImage);

        // Returns the new row id, or -1 if the insert failed.
        long result = db.insert("Expense_Table",null, values);
       
        return result;
    }
//----------for Spinner---------------
    //Method for Storing/Insert data into the SpinnerData in Database.
    public void inserData2(String sType) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SPINNER_COL_TYPES, sType);
        // Only SpinnerType is given and ID is the only key, so the REPLACE never meets a conflict.
        // Inserting "Food" twice gives two rows with different IDs.
        db.execSQL("INSERT or replace INTO Spinner_Table (SpinnerType) VALUES(?)", new Object[]{String.valueOf(sType)});

    }
    //method for retrieving data from the database.
    public Cursor showData() {
        // The caller owns the returned cursor and must close it.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from Expense_Table", null);
        return cursor;
    }

    public double getCurentBalance(){
        SQLiteDatabase db = getReadableDatabase();
        double totalAmount=0;
        // An aggregate always returns one row, so moveToFirst succeeds even on an empty table.
        // Because amounts are signed, +500 and -120 sum to a balance of 380.
        Cursor cursor = db.rawQuery("SELECT SUM(ExpnseAmount)"+ " FROM Expense_Table ",null);
        if (cursor.moveToFirst()) {
            totalAmount = cursor.getDouble(0);
        }
        cursor.close();
        return totalAmount;
    }

    public double getTotalofDate(long fromD, long toD){
        SQLiteDatabase db = getReadableDatabase();
        double totalAmount=0;
        // Both date bounds are inclusive, and only negative amounts are added, so the result is
        // zero or below; for example, -120 and -30 in range give -150.
        Cursor cursor = db.rawQuery("SELECT SUM(ExpnseAmount)"+ " FROM Expense_Table WHERE ExpenseDate >= '"+fromD+"' AND ExpenseDate <= '"+toD+"' AND ExpnseAmount < '0'",null );
        if (cursor.moveToFirst()) {
            totalAmount = cursor.getDouble(0);
        }

        cursor.close();
        return totalAmount;
    }

    public double getTotalofIncomeDate(long fromD, long toD){
        SQLiteDatabase db = getReadableDatabase();
        double totalAmount=0;
        // Same range as the expense total, but only positive amounts are added, so 500 and 200 in
        // range give 700.
        Cursor cursor = db.rawQuery("SELECT SUM(ExpnseAmount)"+ " FROM Expense_Table WHERE ExpenseDate >= '"+fromD+"' AND ExpenseDate <= '"+toD+"' AND ExpnseAmount > '0'",null );
        if (cursor.moveToFirst()) {
            totalAmount = cursor.getDouble(0);
        }

        cursor.close();
        return totalAmount;
    }

    public double getTotalType(String filterType){
        SQLiteDatabase db = getReadableDatabase();
        double totalAmountType=0;
        // The type is bound as a parameter, so it is matched exactly; the sum includes both income
        // and expense rows of that type.
        Cursor cursor = db.rawQuery("SELECT SUM(ExpnseAmount)"+ " FROM Expense_Table WHERE ExpenseType = ?",new String[]{String.valueOf(filterType)} );
        if (cursor.moveToFirst()) {
            totalAmountType = cursor.getDouble(0);
        }
        cursor.close();
        return totalAmountType;
    }

    public double getTotalFromSpinnerDate(String spinnerDateType, long fromD, long toD){
        SQLiteDatabase db = getReadableDatabase();
        double totalAmountSpinnerDate=0;
        // Combines the inclusive date range with an exact type match, and adds amounts of both
        // signs.
        Cursor cursor = db.rawQuery("SELECT SUM(ExpnseAmount)"+ " FROM Expense_Table WHERE ExpenseDate >= '"+fromD+"' AND ExpenseDate <= '"+toD+"' AND ExpenseType = ?",new String[]{String.valueOf(spinnerDateType)} );
        if (cursor.moveToFirst()) {
            totalAmountSpinnerDate = cursor.getDouble(0);
        }
        cursor.close();
        return totalAmountSpinnerDate;
    }

    public Cursor showPieData(){
        SQLiteDatabase db = getReadableDatabase();
        // One row per type. The sum is aliased back to ExpnseAmount so readers can look it up
        // under the same column name as the raw rows.
        Cursor cursor = db.rawQuery("select  ExpenseType,SUM(ExpnseAmount) "+ " AS ExpnseAmount FROM Expense_Table GROUP BY ExpenseType", null);
        return cursor;
    }
    //method for showing History...
    public Cursor showDatefilterData(long from_d, long to_d){

        SQLiteDatabase db2 = getReadableDatabase();
        // Returns full rows whose date lies within both bounds inclusive; the caller closes the
        // cursor.
        String filterQuery1 = "SELECT * FROM Expense_Table WHERE ExpenseDate >= '"+ from_d +"' AND ExpenseDate <= '"+ to_d +"'";
        return db2.rawQuery(filterQuery1,null);
    }

    public Cursor showSpinnerfilerData(String typeSpinner){
        SQLiteDatabase db2 = getReadableDatabase();
        String filterQuery2 = "SELECT * FROM Expense_Table WHERE ExpenseType = ?";
        // Full rows for one exact type, with the type bound as a parameter.
        return db2.rawQuery(filterQuery2,new String[]{String.valueOf(typeSpinner)});

    }

    public Cursor showSpinnerDatefilterData(String selectedFilterType, long from_d, long to_d){
        SQLiteDatabase db3 = getReadableDatabase();
        // The date bounds go straight into the SQL text, and the type is bound through the
        // parameter array.
        String filterQuery3 = "SELECT * FROM Expense_Table WHERE ExpenseDate >= '"+ from_d +"' AND ExpenseDate <= '"+ to_d +"' AND ExpenseType = ?";
        return db3.rawQuery(filterQuery3,new String[]{String.valueOf(selectedFilterType)});
    }

    //method for showing spinner types...
    public Cursor showData2(){
        SQLiteDatabase db = getReadableDatabase();
        // All stored type names in table order; Main_Activity reads SpinnerType from this to fill
        // choseTypeSpn.
        Cursor cursor = db.rawQuery("select * from Spinner_Table", null);
        return cursor;
    }

    //method for updating a row in the database.
    public void uupdateData(int id, String type, double amount, long date, String time, String image) {

        ContentValues values = new ContentValues();
        values.put(COL_EXPENSE_TYPE, type);
        values.put(COL_EXPENSE_AMOUNT, amount);
        values.put(COL_EXPENSE_Date, date);
        values.put(COL_EXPENSE_Time, time);
        values.put(COL_EXPENSE_IMAGE, image);
        SQLiteDatabase db = getWritableDatabase();

        // Overwrites every column of the row whose ID matches and leaves other rows as they are;
        // the database is closed afterwards.
        db.update("Expense_Table", values, " ID =?", new String[]{String.valueOf(id)});
        db.close();
    }

    //method for delete data one by one from the database.
    public void deleteData(int cId) {

        SQLiteDatabase db = getWritableDatabase();

        // Removes at most one row, because ID is the primary key; the database stays open.
        db.delete("Expense_Table"," ID =?",new String[]{String.valueOf(cId)});

    }
    //method for delete All data from the expense and spinner tables.
    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        // Clears both the entries and the saved types, so after this the type spinner has no items
        // until new types are added.
        db.execSQL("delete from Expense_Table");
        db.execSQL("delete from Spinner_Table");
        db.close();
    }
}
