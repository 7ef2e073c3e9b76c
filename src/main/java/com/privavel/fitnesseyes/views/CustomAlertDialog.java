/*
 * An AlertDialog whose content is an inflated alert_dialog_title layout with its own title,
 * message and dismiss button. setTitle and setMessage are overridden to write into that layout's
 * text views, which setupLayout assigns in the constructor. Both therefore work only after
 * construction has finished.
 */
package com.privavel.fitnesseyes.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privavel.fitnesseyes.R;

public class CustomAlertDialog extends AlertDialog {

    private TextView messageView;
    private TextView titleView;
    private Button dismissButton;

    public CustomAlertDialog(Context context) {
        super(context);
        setupLayout();
    }

    private void setupLayout() {
        LayoutInflater inflater = getLayoutInflater();
        View alertView = inflater.inflate(R.layout.alert_dialog_title, null);
        messageView = alertView.findViewById(R.id.message);
        titleView = alertView.findViewById(R.id.dialog_title);
        dismissButton = alertView.findViewById(R.id.dismiss);
        // Only this button is wired here to close the dialog, and no standard AlertDialog buttons
        // are added.
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setView(alertView);
    }

    @Override
    public void setMessage(CharSequence text) {
        messageView.setText(text);
    }

    @Override
    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }
}
