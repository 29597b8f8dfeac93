package com.garlevan.videomaker.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ero.magicvideo.videomaker.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import i.i_2;

import q6.o_2;

public abstract class BaseActivityK extends i_2 {

    /**
     * Left empty; this class keeps no view cache to clear.
     */
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before observeViewModel so that observers can already reach the
        // views.
        setContentView(geViewBinding());
        observeViewModel();
    }

    public abstract View geViewBinding();

    public abstract void observeViewModel();

    public final void displayToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void displaySnackbar(View view, String message) {
        ViewGroup viewGroup = null;

        View current = view;
        // Walks up from the given view to the root and stops at the first CoordinatorLayout or at
        // a FrameLayout with the id below.
        while (true) {
            if (current instanceof CoordinatorLayout) {
                viewGroup = (ViewGroup) current;
                break;
            }

            if (current instanceof FrameLayout) {
                if (current.getId() == 16908290) {
                    viewGroup = (ViewGroup) current;
                    break;
                }
                // keep as fallback while looking further up for a better parent
                viewGroup = (ViewGroup) current;
            }

            ViewParent parent = current.getParent();

            current = parent instanceof View ? (View) parent : null;
            if (current == null) {
                break;
            }
        }
        // Throws if no CoordinatorLayout or FrameLayout was found in the parent chain.
        if (viewGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        } else {

            ViewGroup targetParent = viewGroup;
            Context context = targetParent.getContext();
            LayoutInflater layoutInflaterCompat = LayoutInflater.from(context);
            TypedArray styledAttributes = context.obtainStyledAttributes(Snackbar.s);
            int snackBarButtonTextColorResId = styledAttributes.getResourceId(0, -1);
            int actionTextColorAlphaResId = styledAttributes.getResourceId(1, -1);
            styledAttributes.recycle();
            // The mtrl layout is used only when both style attributes resolve; otherwise the
            // design layout is used.
            int customViewResId = (snackBarButtonTextColorResId != -1 && actionTextColorAlphaResId != -1) ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include;
            SnackbarContentLayout contentLayout = (SnackbarContentLayout) layoutInflaterCompat.inflate(customViewResId, targetParent, false);

            Snackbar snackbar = new Snackbar(context, targetParent, contentLayout, contentLayout);
            SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) snackbar.c.getChildAt(0);
            // The message goes on the content's message view, so the view passed in is used only
            // to find the parent.
            snackbarContentLayout.getMessageView().setText((CharSequence) message);

            snackbar.e = Snackbar.LENGTH_LONG;

            final int finalDuration = snackbar.i();
            final o_2.b_2 finalManagerCallback = snackbar.n;

            o_2 manager = o_2.b();
            // Every read and write of manager.c and manager.d happens while holding manager.a.
            synchronized (manager.a) {
                if (manager.c(finalManagerCallback)) {
                    o_2.c_2 toastRecord = manager.c;
                    toastRecord.b = finalDuration;
                    manager.b.removeCallbacksAndMessages(toastRecord);
                    manager.g(manager.c);
                } else {
                    if (manager.d(finalManagerCallback)) {
                        manager.d.b = finalDuration;
                    } else {
                        manager.d = new o_2.c_2(finalDuration, finalManagerCallback);
                    }

                    o_2.c_2 currentRecord = manager.c;
                    if (currentRecord == null || !manager.a(currentRecord, 4)) {
                        manager.c = null;
                        manager.h();
                    }
                }

            }
        }
    }
}
