/*
 * Dialog that shows an optional HTML-formatted message in the dialog_showingad layout. The
 * constructor takes the message and a context. onCreate inflates the layout and, if the message is
 * non-null, renders it into the view with id message, choosing the fromHtml form by API level.
 */
package com.garlevan.videomaker.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.ero.magicvideo.videomaker.R;

import kotlin.jvm.internal.Intrinsics;

public final class AdShowingDialog extends Dialog {
    private Context c;
    private String msg;

    public AdShowingDialog(Context context, String str) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "c");
        this.c = context;
        this.msg = str;
    }

    public final Context getC() {
        return this.c;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_showingad);
        String str = this.msg;
        // A null message leaves whatever text the layout itself defines.
        if (str != null) {
            TextView textView;
            Spanned fromHtml;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView = (TextView) findViewById(R.id.message);
                // Throws at once if the layout has no view with this id, instead of failing later
                // in setText.
                Intrinsics.checkNotNull(textView);
                fromHtml = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
            } else {
                textView = (TextView) findViewById(R.id.message);
                Intrinsics.checkNotNull(textView);
                fromHtml = Html.fromHtml(str);
            }
            textView.setText(fromHtml);
        }
    }

    /**
     * This replaces only the stored field, not the context the Dialog was built with; null is
     * rejected by throwing.
     */
    public final void setC(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.c = context;
    }
}
