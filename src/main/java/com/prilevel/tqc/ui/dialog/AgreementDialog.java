/*
 * Shows the privacy policy in a dialog that the agree button dismisses.
 */
package com.prilevel.tqc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.prilevel.tqc.R;

public class AgreementDialog extends Dialog {
    public AgreementDialog(Context context, String privacyPolicy) {
        super(context);
        // The layout must be set before findViewById, which returns null otherwise.
        setContentView(R.layout.dialog_agreement);
        ((TextView) findViewById(R.id.content)).setText(privacyPolicy);
        findViewById(R.id.agree).setOnClickListener(v -> dismiss());
    }
}
