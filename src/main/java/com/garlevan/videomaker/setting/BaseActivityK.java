/*
 * Base activity whose subclasses supply the root view and their observers: onCreate sets the
 * content view from geViewBinding and only then calls observeViewModel, so observers run with the
 * views in place. displayToast and displaySnackbar show a short toast and a long snackbar.
 */
package com.garlevan.videomaker.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

public abstract class BaseActivityK extends AppCompatActivity {

    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(geViewBinding());
        observeViewModel();
    }

    public abstract View geViewBinding();

    public abstract void observeViewModel();

    public final void displayToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void displaySnackbar(View view, String message) {
        // Snackbar finds the nearest CoordinatorLayout or content FrameLayout above the view, and
        // throws if there is none.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
