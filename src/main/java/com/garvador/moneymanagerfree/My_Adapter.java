/*
 * Binds a list of Money_Expense records to RecyclerView rows. Amounts above zero are shown as
 * green income rows, and all other amounts are shown as expenses with the minus sign removed.
 * Tapping a row opens a detail bottom sheet. Each row's menu offers delete or update. Delete asks
 * for confirmation, then removes the record from the database helper and from the shared list in
 * the same handler, so the two stay in step. Update passes the record's fields as intent extras to
 * Add_Expense or Add_Income.
 */
package com.garvador.moneymanagerfree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class My_Adapter extends RecyclerView.Adapter<My_Adapter.ViewHolder> {
    public Context context;
    public List<Money_Expense> expenseList;
    public MyDatabaseHelpr helper;
    /**
     * The pattern "##.###" keeps at most three fraction digits and drops trailing zeros, so 1250.5
     * prints as "1250.5" and -40.0 prints as "-40".
     */
    public NumberFormat numberformate = new DecimalFormat("##.###");


    /**
     * The list is stored by reference, so removals made in showDeleteDialog also change the
     * caller's list.
     */
    public My_Adapter(Context ct, List<Money_Expense> expenseList, MyDatabaseHelpr helpr) {
        this.context = ct;
        this.expenseList = expenseList;
        this.helper = helpr;
    }


    /**
     * Shows a confirmation dialog for the row at pos. Only the delete text view changes data;
     * cancel just dismisses the dialog.
     */
    public final void showDeleteDialog(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogeView = LayoutInflater.from(context).inflate(R.layout.delete_alartdialog_layout, null);
        builder.setView(dialogeView);
        final Dialog dialog = builder.create();
        dialog.show();

        TextView delTv = dialogeView.findViewById(R.id.deleteAlartTv);
        TextView cancelTv = dialogeView.findViewById(R.id.cancelAlartTv);

        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is read before it is removed, because its id is needed for the
                // database delete.
                Money_Expense deleteExpense = expenseList.get(pos);

                Toast.makeText(context, "delete", Toast.LENGTH_SHORT).show();
                helper.deleteData(deleteExpense.getId());
                // Removing an entry shifts every later item up by one. Refreshing the whole data
                // set rebinds every row, so the positions captured by each row's click listeners
                // become current again.
                expenseList.remove(pos);
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it drops as soon as a delete removes
        // an entry.
        return expenseList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView while leaving attachment to the RecyclerView.
        View view = inflater.inflate(R.layout.expense_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated layout, so rebinding only sets text, colours and
     * tint.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView expenseType, amountTv, dateTv;
        public ImageView menuBtn, iconIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            expenseType = itemView.findViewById(R.id.expenseTypeTVid);
            dateTv = itemView.findViewById(R.id.expensedateTVid);
            amountTv = itemView.findViewById(R.id.expenseAmountTVId);
            menuBtn = itemView.findViewById(R.id.popUpMenuId);
            iconIv = itemView.findViewById(R.id.iconIv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Money_Expense expenses = expenseList.get(position);

        // Prints the day, the full month name and a four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");

        final Date date = new Date();
        // getEdate is treated as milliseconds since the epoch.
        date.setTime(expenses.getEdate());


        // The sign of the amount decides the kind of row. Above zero means income, with green text
        // and a green icon tint; zero and negative amounts are treated as expenses.
        if (expenses.getEamount() > 0.0) {
            holder.amountTv.setTextColor(context.getResources().getColor(R.color.green));
            holder.expenseType.setText(expenses.getEtype());
            holder.dateTv.setText(sdf.format(date));
            holder.iconIv.setColorFilter(context.getResources().getColor(R.color.green));
            holder.amountTv.setText(numberformate.format(expenses.getEamount()));
        } else {
            // Both the colour and the tint are reset here, because a recycled holder may still
            // carry the green from an income row.
            holder.amountTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.iconIv.clearColorFilter();
            holder.expenseType.setText(expenses.getEtype());
            holder.dateTv.setText(sdf.format(date));
            // substring(1) drops the leading minus, so -40.5 formats as "-40.5" and shows "40.5".
            // A zero amount formats as "0" and leaves an empty string.
            holder.amountTv.setText(numberformate.format(expenses.getEamount()).substring(1));
        }


        // Copies the record into a new bottom sheet and shows it on the fragment manager of
        // Main_Activity, so the context must be a Main_Activity for the cast to succeed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Money_Expense model = expenseList.get(position);

                New_Bottom_Sheet_Dialog bottom_sheet_dialog = new New_Bottom_Sheet_Dialog();
                bottom_sheet_dialog.setBtype(model.getEtype());

                if (model.getEamount() > 0.0) {
                    bottom_sheet_dialog.setbTransacionStatus("Income Source :");
                    // Income shows the raw double with its unit, so 1500.0 becomes "1500.0 BDT".
                    bottom_sheet_dialog.setBamount(model.getEamount() + " BDT");
                } else {
                    bottom_sheet_dialog.setbTransacionStatus("Money_Expense Type :");
                    // For an expense, String.valueOf(-40.5) gives "-40.5", and substring(1) turns
                    // it into "40.5 BDT".
                    bottom_sheet_dialog.setBamount(String.valueOf(model.getEamount()).substring(1) + " BDT");

                }
                bottom_sheet_dialog.setBdate(model.getEdate());
                bottom_sheet_dialog.setBtime(model.getEtime());
                bottom_sheet_dialog.setBimage(model.getEimage());
                bottom_sheet_dialog.show((((Main_Activity) context).getSupportFragmentManager()), "BottomSheet");
            }
        });
        holder.menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is anchored to this row's menu icon.
                PopupMenu expMenu = new PopupMenu(context, holder.menuBtn);
                expMenu.getMenuInflater().inflate(R.menu.popup_menu, expMenu.getMenu());
                expMenu.show();

                expMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent intent;

                        switch (item.getItemId()) {
                            case R.id.deleteMenu:

                                showDeleteDialog(position);

                                break;
                            case R.id.updateMenu:

                                // Negative amounts open Add_Expense, including the image extra.
                                // Positive amounts open Add_Income, which gets no image extra. A
                                // zero amount matches neither branch, so nothing opens.
                                if (expenses.getEamount() < 0.0) {

                                    intent = new Intent(context, Add_Expense.class);
                                    intent.putExtra("id", expenses.getId());
                                    intent.putExtra("type", expenses.getEtype());
                                    intent.putExtra("amount", expenses.getEamount());
                                    intent.putExtra("date", expenses.getEdate());
                                    intent.putExtra("time", expenses.getEtime());
                                    intent.putExtra("image", expenses.getEimage());
                                    context.startActivity(intent);
                                    Toast.makeText(context, "update", Toast.LENGTH_SHORT).show();
                                }

                                if (expenses.getEamount() > 0.0) {

                                    intent = new Intent(context, Add_Income.class);
                                    intent.putExtra("id", expenses.getId());
                                    intent.putExtra("type", expenses.getEtype());
                                    intent.putExtra("amount", expenses.getEamount());
                                    intent.putExtra("date", expenses.getEdate());
                                    intent.putExtra("time", expenses.getEtime());
                                    context.startActivity(intent);
                                    Toast.makeText(context, "update", Toast.LENGTH_SHORT).show();
                                }

                                break;
                        }


                        // Returning false reports the menu click as not consumed by this listener.
                        return false;
                    }
                });

            }
        });


    }
}
