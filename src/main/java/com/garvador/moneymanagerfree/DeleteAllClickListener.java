package com.garvador.moneymanagerfree;

import android.app.Dialog;
import android.view.View;

/**
 * Empties both tables, closes the dialog and rebuilds Main_Activity so the open screen shows the
 * emptied data.
 */
public class DeleteAllClickListener implements View.OnClickListener {
    public Main_Activity activity;
    public MyDatabaseHelpr helper;
    public Dialog dialog;

    public DeleteAllClickListener(Main_Activity activity, MyDatabaseHelpr helper, Dialog dialog) {
        this.activity = activity;
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        helper.deleteAll();
        dialog.dismiss();
        activity.recreate();
    }
}
