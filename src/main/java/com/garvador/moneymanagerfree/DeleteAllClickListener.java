/*
 * Confirm handler of the delete-all dialog: wipe through the helper first, then dismiss, then
 * refresh the fragment in frame_layout_id so it rereads the emptied tables.
 */
package com.garvador.moneymanagerfree;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Empties both tables, closes the dialog and rebuilds the open screen's view so it shows the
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
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_id);
        // Detaching and reattaching in one transaction recreates the fragment's view without
        // replacing the fragment; a fragment must already be present in the frame.
        activity.getSupportFragmentManager().beginTransaction().detach(shown).attach(shown).commit();
    }
}
