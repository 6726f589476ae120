/*
 * Base for the app's activities. onCreate sets the layout from getLayoutId, binds views with
 * ButterKnife, keeps the AppManager application, calls createView, and then builds a
 * non-cancelable ProgressDialog. Helpers start or finish activities with slide animations, show
 * toasts and check for a network. There are two loading indicators: a ProgressDialog per activity
 * for showLoading and dismissLoading, and a static Dialog shared by all activities for
 * showProgressDialog and dissmissProgressDialog.
 */
package com.brilevia.animetv;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    Activity activity;
    public AppManager appManager;
    private ProgressDialog mPrg;
    private static Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind so the views exist. createView runs
        // after binding but before activity and mPrg are assigned, so inside createView those two
        // fields are still null.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        appManager = (AppManager) getApplication();
        createView();
        activity = this;

        mPrg = new ProgressDialog(activity);
        mPrg.setMessage("Downloading");
        mPrg.setCanceledOnTouchOutside(false);
        mPrg.setCancelable(false);
        mPrg.setMax(100);
    }


    protected abstract void createView();

    protected abstract int getLayoutId();

    public void showActivity(Class cls) {
        Intent intent = new Intent(BaseActivity.this, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    public void showActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent(BaseActivity.this, cls);
        // The bundle is nested under the key "extra", so the target activity has to read it with
        // getBundleExtra("extra").
        intent.putExtra("extra", bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    public void showActivityWithFlag(Class cls) {
        Intent intent = new Intent(BaseActivity.this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    public void finishActivity() {
        // The left and right slide animations run in the reverse direction of the ones used by
        // showActivity.
        finish();
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    public void makeToast(String strError) {
        // A null message is shown as the literal text "null".
        if (strError != null)
            Toast.makeText(BaseActivity.this, strError, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(BaseActivity.this, "null", Toast.LENGTH_LONG).show();
    }

    public void makeToast(int id) {
        // The id is resolved to a string resource first.
        makeToast(getString(id));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public static void showProgressDialog(Context context) {
        // Each call replaces the single static reference, so dissmissProgressDialog can only close
        // the dialog created most recently.
        progressDialog = new Dialog(context, R.style.DialogTheme);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(true);
        progressDialog.setContentView(R.layout.dialog_loading);
        progressDialog.show();
    }

    public static void dissmissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // True whenever a default network exists; its connected state is not checked.
        return (ni != null);
    }

    public void showLoading() {
        if (!mPrg.isShowing() && mPrg != null)
            mPrg.show();
    }

    public void dismissLoading() {
        // Dismisses only when the dialog is showing.
        if (mPrg.isShowing())
            mPrg.dismiss();
    }
}
