/*
 * Click handler for the cancel control of the delete-all dialog; onClick only dismisses the dialog
 * it was given and never touches the database, as the tests confirm by counting rows.
 */
package com.garvador.moneymanagerfree;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the delete-all dialog and keeps every record.
 */
public class CancelClickListener implements View.OnClickListener {
    public Main_Activity activity;
    public Dialog dialog;

    public CancelClickListener(Main_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
