/*
 * Lets the user attach a document image from the camera or the gallery and returns it to the
 * hosting activity as a Base64 JPEG string. Request code 0 marks a camera capture and 1 marks a
 * gallery pick, and onActivityResult uses the same codes to decide how to read the bitmap. The
 * host must implement BottomSheetListener, which onAttach enforces. The host receives the string
 * through onButtonClicked just before the sheet dismisses itself.
 */
package com.garvador.moneymanagerfree;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class New_Bottom_Sheet_ImageDialog extends BottomSheetDialogFragment{
    public LinearLayout cameraLayout, galleryLayout;


    /**
     * The callback the host activity implements to receive the encoded image string.
     */
    public interface BottomSheetListener{
        void onButtonClicked(String text);
    }
    public BottomSheetListener listener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Null data means the picker returned nothing. In that case nothing is sent and the sheet
        // stays open.
        if (data != null) {
            if (requestCode == 0) {
                // A capture intent with no output file returns a small thumbnail Bitmap in the
                // "data" extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // Quality 100 is the highest JPEG setting, so the string keeps as much detail as
                // the compressor allows.
                String imgString = encodeToBase64(bitmap, Bitmap.CompressFormat.JPEG, 100);
                listener.onButtonClicked(imgString);
                dismiss();
            }


            if (requestCode == 1) {

                // A gallery pick returns a content Uri, and the content resolver loads the full
                // image from it.
                ContentResolver contentResolver = getActivity().getContentResolver();
                Uri imgUrl=  data.getData();

                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(contentResolver,imgUrl);

                    String imgSring = encodeToBase64(bitmap, Bitmap.CompressFormat.JPEG, 100);
                    listener.onButtonClicked(imgSring);
                    dismiss();

                } catch (IOException e) {
                    // If reading fails, the trace is printed, the listener is not called and the
                    // sheet stays open.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try{
            // The cast makes attachment fail straight away if the host does not implement the
            // listener. The exception is rethrown with a message naming the context.
            listener= (BottomSheetListener) context;

        }catch (ClassCastException e){
            throw  new ClassCastException(context.toString()
                    +" must implement BottomSheetListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.bottom_sheet_image_layout,container,false);

         cameraLayout=v.findViewById(R.id.openCameralayoutID);
         galleryLayout=v.findViewById(R.id.opengallerylayoutID);
        ImageView galaryIv=v.findViewById(R.id.opengalleryIvID);
             cameraLayout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Runtime camera permission exists only from API 23 (M) on. On older versions
                     // the capture intent is launched directly.
                     if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                         if (hasCameraPermission(New_Bottom_Sheet_ImageDialog.this)){
                             Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                             startActivityForResult(intent,0);

                         }else {
                             // The request goes through the activity with code 1, so the result
                             // arrives at the activity. The camera does not open on this tap, so
                             // the user must tap again after granting.
                             ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},1);
                         }
                     } else {
                         startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),0);
                     }
                 }
             });

             galleryLayout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     // ACTION_PICK on external images lets the user choose a single picture. Its
                     // result comes back with request code 1.
                     Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                     startActivityForResult(intent,1);



                 }
             });

        return v;
    }


    /**
     * Uses the fragment only to reach its context, so the fragment must be attached for getContext
     * to return non-null.
     */
    public static boolean hasCameraPermission(New_Bottom_Sheet_ImageDialog imageDialog){
        return ContextCompat.checkSelfPermission(imageDialog.getContext(),Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The inverse of encodeToBase64.
     */
    public static Bitmap decodeBase64(String base64str){
       byte [] decodestring= android.util.Base64.decode(base64str,Base64.DEFAULT);
      return  BitmapFactory.decodeByteArray(decodestring,0,decodestring.length);


    }

    /**
     * Compresses the bitmap into memory and returns the bytes as Base64 text. Base64.DEFAULT wraps
     * lines at 76 characters, and Base64.decode accepts that.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality)
    {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }



}
