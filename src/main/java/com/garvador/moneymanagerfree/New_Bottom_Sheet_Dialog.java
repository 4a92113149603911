/*
 * Shows one transaction's details in a bottom sheet. The caller fills plain fields through the
 * setters, and onCreateView copies them into the layout's text views, so the setters must run
 * before the sheet is shown. A button opens an alert dialog that decodes the stored Base64 image
 * into a bitmap, or shows a notice when no image string was set.
 */
package com.garvador.moneymanagerfree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class New_Bottom_Sheet_Dialog extends BottomSheetDialogFragment{
   public TextView bTransType;
   public String bTransacionStatus;
   public TextView bTvAmount;
   public String bamount;
   public TextView bTvDate;
   /**
    * Milliseconds since the epoch; it stays 0 if setBdate is never called.
    */
   public long bdate;
   public TextView bTvTime;
   public String btime;
   public String btype;
   public String bimage;
   public TextView transainStatusTvB;

    /**
     * Takes a helper but stores nothing, so calling it has no effect.
     */
    public void setHelper(MyDatabaseHelpr helpr) {
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public void setbTransacionStatus(String bTransacionStatus) {
        this.bTransacionStatus = bTransacionStatus;
    }

    public void setBamount(String bamount) {
        this.bamount = bamount;
    }

    public void setBdate(long bdate) {
        this.bdate = bdate;
    }

    public void setBtime(String btime) {
        this.btime = btime;
    }

    public void setBimage(String bimage) {
        this.bimage = bimage;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bootom_sheet_layout, container, false);
        Button showDcument =v.findViewById(R.id.showDocumentID);

        bTransType = v.findViewById(R.id.bottoms_sheet_expense_type_id);
        bTvAmount = v.findViewById(R.id.bottoms_sheet_amount_id);
        bTvDate = v.findViewById(R.id.bottoms_sheet_date_id);
        bTvTime = v.findViewById(R.id.bottoms_time_id);

        transainStatusTvB =v.findViewById(R.id.bottoms_sheet_Transaction_Status_id);



        // "dd MM yyyy" prints the month as a two-digit number, unlike the full month name used in
        // the list rows.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        Date date= new Date();
        date.setTime(bdate);

        bTransType.setText(btype);
        bTvAmount.setText(bamount);
        bTvDate.setText(sdf.format(date));
        bTvTime.setText(btime);
        transainStatusTvB.setText(bTransacionStatus);

        showDcument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                View dailogView= getLayoutInflater().inflate(R.layout.dialog_image_show,null);

                builder.setView(dailogView);

                final Dialog dialog=builder.create();
                ImageView img=dailogView.findViewById(R.id.imageDialogViewId);
                TextView closeIv=dailogView.findViewById(R.id.imagedialogcloseIvId);
                TextView tv=dailogView.findViewById(R.id.bottom_sheet_Iv_TvId);

                // A null image string means no document was attached. In that case the notice text
                // is set and the image view stays empty.
                if (bimage!=null){
                    img.setImageBitmap(decodeBase64(bimage));

                }else {
                    tv.setText("No Document Available!");
                }
                dialog.show();

                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });




            }
        });

        return v;
    }

    /**
     * Decodes the Base64 text to bytes and then to a Bitmap. Base64.decode throws on malformed
     * input, and BitmapFactory returns null when the bytes are not a readable image.
     */
    public static Bitmap decodeBase64(String base64str){
        byte [] decodestring= android.util.Base64.decode(base64str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodestring,0,decodestring.length);
    }
}
