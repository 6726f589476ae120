/*
 * The main screen: a bottom bar swaps three fragments into the container, each created lazily,
 * while createView runs a fixed sequence of start-up steps. Those steps read and write a private
 * SharedPreferences file through one shared editor. That file holds a launch counter that triggers
 * a rating prompt, a code string that gates an uncancellable entry dialog, and a rating flag. The
 * steps also show a promotional banner when Const.IMAAGE1 holds a link, open a store page for a
 * package passed in the launch extras, start the remote prompt listener, and log the signing-key
 * hash; onDestroy removes that listener.
 */
package com.brilevia.animetv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.FacebookSdk;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;
import com.squareup.picasso.Picasso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainAnime extends BaseActivity {

    /**
     * Filled by MainAnime_ViewBinding from the layout returned by getLayoutId; each bound id is
     * required, so a layout lacking one fails at binding.
     */
    @BindView(R.id.container)
    FrameLayout contentContainer;

    @BindView(R.id.bottomBar)
    BottomBar bottomBar;

    /**
     * Each fragment is created on the first selection of its tab and reused on later selections.
     */
    private SearchFragment searchFragment;
    private HomeFragment homeFragment;
    private LibraryFragment libraryFragment;
    @BindView(R.id.imgads)
    ImageView imgads;
    @BindView(R.id.textads)
    TextView textads;
    @BindView(R.id.adMobView1)
    RelativeLayout adMobView1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Assigned at the start of createView; every later commit, including those from dialog
     * callbacks, goes through this single editor.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void createView() {
        sharedPreferences = getSharedPreferences(Const.KEY_SHAREDPRE, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        initViews();
        initData();
        // A missing "sPackage" extra makes getString return null, so isEmpty throws and the empty
        // catch skips the store page; a missing store app is swallowed the same way.
        if (getIntent().getExtras() != null) {
            try {
                String spackage = getIntent().getExtras().getString("sPackage");
                if (!spackage.isEmpty())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + spackage)));
            } catch (Exception e) {
            }
        }
        checkServer();
        // A fresh install reads the default "0" and takes the else branch, blanking BANNER and
        // IDINTERSTI; once the entry dialog has stored its code, VALUE_SCREEN is forced to "0"
        // instead.
        if (sharedPreferences.getString("captcha", "0").equals("69804")) {
            Const.VALUE_SCREEN = "0";
        } else {
            Const.BANNER = "abc";
            Const.IDINTERSTI = "abc";
        }
        // The entry dialog appears only when VALUE_SCREEN is not "1" and the code has not been
        // stored yet.
        if (!Const.VALUE_SCREEN.equals("1")) {
            if (!sharedPreferences.getString("captcha", "0").equals("69804")) {
                showDialogCaptcha();
            }
        }
        try {
            // The counter defaults to 1 and is stored one higher each launch: the first launch
            // reads 1 and writes 2, so the prompt first shows on the sixth launch and on every
            // launch after until "rating" changes from "a".
            int show = sharedPreferences.getInt(Const.TOTAL_USE_APP, 1);
            editor.putInt(Const.TOTAL_USE_APP, show + 1).commit();
            String rating = sharedPreferences.getString("rating", "a");
            if (show > 5 && rating.equals("a")) {
                showDialog();
            }
        } catch (Exception e) {
        }

        try {
            // The banner shows when IMAAGE1 contains "http" anywhere; if IMAAGE1 is null the catch
            // leaves the layout's own visibility in place.
            if (Const.IMAAGE1.contains("http")) {
                adMobView1.setVisibility(View.VISIBLE);
                adMobView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // IMAAGE1 is read again at click time, so the store page opens only if
                            // it still holds a link then.
                            if (Const.IMAAGE1.contains("http"))
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Const.PACKAGE1)));
                        } catch (Exception e) {
                        }
                    }
                });
                // Picasso fetches the image off the main thread and sets it on imgads when it
                // arrives.
                Picasso.with(this).load(Const.IMAAGE1)
                        .into(imgads);
                textads.setText(Const.TEXT1);


            } else {
                adMobView1.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();

        try {
            // Logs a Base64 SHA digest of each signing certificate under the "KeyHash:" tag; a
            // lookup or algorithm failure is ignored.
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }

    }

    /**
     * "Ok" lands on the negative button, which carries the listener that opens the store page and
     * stores "rated", ending the prompt; "No" only dismisses, so the prompt returns on the next
     * launch.
     */
    private void showDialog() {
        showOkCancelDialog(this, "Do you like our app. Please comment to let us know the ideas " +
                "for better app development. Comment now!", "Ok", "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MainAnime.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Const.PACKAGERATE)));
                editor.putString("rating", "rated").commit();
            }
        });
    }

    /**
     * Only button2 can close this dialog, and only when the input matches exactly; a wrong entry
     * leaves it open, and setCancelable(false) also blocks back and outside taps.
     */
    void showDialogCaptcha() {
        LayoutInflater layoutInflater = LayoutInflater.from(MainAnime.this);
        View promptView = layoutInflater.inflate(R.layout.text_inpu_password, null, false);
        final AlertDialog deleteDialog = new AlertDialog.Builder(MainAnime.this).create();
        deleteDialog.setView(promptView);
        final EditText editText = promptView.findViewById(R.id.input);
        promptView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is compared without trimming, so surrounding spaces make the entry
                // fail.
                if (editText.getText().toString().equals("69804")) {
                    deleteDialog.dismiss();
                    editor.putString("captcha", "69804").commit();
                }
            }
        });
        deleteDialog.show();
        deleteDialog.setCancelable(false);
    }

    /**
     * Shows a dialog whose body is a WebView; the client loads every followed link inside the same
     * view rather than handing it to another app, and "Agree" only dismisses.
     */
    private void callThisMethodWhenPrivacyButtonClicked() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(MainAnime.this);
        builder.setTitle("Privacy Policies");
        WebView wv = new WebView(MainAnime.this);
        wv.loadUrl("https://docs.google.com/");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        builder.setView(wv);
        builder.setNegativeButton("Agree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Listens on Const.key_child until the screen is destroyed. onChildAdded fires once for each
     * existing child and again for each later addition, so several prompts can stack up.
     */
    private void checkServer() {
        Firebase myfFirebaseRef = new Firebase(Const.FIREBASE_ROOT_URL);
        serverListener = myfFirebaseRef.child(Const.key_child).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(final DataSnapshot dataSnapshot, String s) {


                // A child whose "package" value is the string "0" raises no prompt; any other
                // value is shown with the child's "message", and "Ok" opens that value as a store
                // id.
                if (!(dataSnapshot.child("package").getValue().toString().equals("0"))) {
                    showOkCancelDialog(MainAnime.this, dataSnapshot.child("message").getValue().toString(),
                            "Ok", "No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Reads "package" from the captured snapshot when the button
                                    // is pressed, so each stacked prompt opens its own child's
                                    // package.
                                    MainAnime.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                            + dataSnapshot.child("package").getValue().toString())));

                                }
                            });
                }
            }


            // Changes, removals, moves and cancellation are ignored, so editing an existing child
            // raises no new prompt.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {


            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {


            }
        });
    }

    /**
     * Kept so that onDestroy can remove the same listener object that checkServer registered.
     */
    private ChildEventListener serverListener;

    @Override
    protected void onDestroy() {
        // Builds a reference to the same path as checkServer and removes the stored listener
        // before the activity is torn down.
        new Firebase(Const.FIREBASE_ROOT_URL).child(Const.key_child).removeEventListener(serverListener);
        super.onDestroy();
    }

    /**
     * Shows and returns the dialog built from the arguments. txtleft is placed on the negative
     * button and carries the listener; txtRight is placed on the positive button and only
     * dismisses.
     */
    public static Dialog showOkCancelDialog(Context mContext, String message, String txtleft, String txtRight,
                                            DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setNegativeButton(txtleft, listener);
        builder.setPositiveButton(txtRight, null);
        return builder.show();
    }

    private void initData() {

    }

    /**
     * Tab ids not listed in the switch do nothing; each listed tab hands its cached fragment to
     * FragmentController with the container id.
     */
    private void initViews() {
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {

                switch (tabId) {
                    case R.id.tab_home:

                        if (homeFragment == null)
                            homeFragment = new HomeFragment();
                        FragmentController.replaceFragment(MainAnime.this, homeFragment, R.id.container);
                        break;
                    case R.id.tab_library:
                        if (libraryFragment == null)
                            libraryFragment = new LibraryFragment();
                        FragmentController.replaceFragment(MainAnime.this, libraryFragment, R.id.container);

                        break;

                    case R.id.tab_games:
                        if (searchFragment == null)
                            searchFragment = new SearchFragment();
                        FragmentController.replaceFragment(MainAnime.this, searchFragment, R.id.container);
                        break;

                }
            }
        });
        // Runs ReadAndWriteData's storage permission check once, after the tab listener is in
        // place.
        new ReadAndWriteData(this).checkStoragePermissions(this);
    }

    /**
     * The item index is stored as a string: "Left To Right" stores "0", "Webtoon" "1" and "Right
     * To Left" "2"; choosing an item also closes the dialog.
     */
    void showSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Reading Options");
        String[] items = new String[]{"Left To Right", "Webtoon", "Right To Left"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                editor.putString(Const.KEY_READING_OPTION, i + "").commit();
            }
        });

        builder.create().show();
    }

}
