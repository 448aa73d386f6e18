/*
 * Dialog fragment that lists Camera and Gallery and passes the picked label to a listener set
 * through setListener.
 */
package com.lanleza.elrincon.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class PhotoPickerDialog extends DialogFragment {

    private String[] sources = {"Camera", "Gallery"};

    /**
     * A plain field, so a fragment recreated by the system has no listener until setListener is
     * called again.
     */
    private OnSourceSelectedListener listener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(sources, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(listener != null){
                    // which is the tapped row index, so 0 sends "Camera" and 1 sends "Gallery".
                    // With no listener set, a tap only closes the dialog.
                    listener.onSourceSelected(sources[which]);
                }
            }
        });
        return builder.create();
    }

    public void setListener(OnSourceSelectedListener listener) {
        this.listener = listener;
    }



    public interface OnSourceSelectedListener {
        void onSourceSelected(String source);
    }
}
