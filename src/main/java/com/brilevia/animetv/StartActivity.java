/*
 * Startup screen that loads remote settings from Firebase and then moves on. onCreate reads an
 * optional "package" extra into spackage and subscribes childEventListenerAllUser to the key_child
 * node, and onDestroy removes it. onChildAdded copies values into static Const fields that other
 * screens read, such as KEY_ROOT_URL_DOMAIN and KEY_ITEM used by SearchFragment. It then either
 * shows an update dialog or opens MainAnime with spackage and finishes.
 */
package com.brilevia.animetv;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

public class StartActivity extends AppCompatActivity {


    /**
     * Passed to MainAnime as "sPackage" and to the update dialog; stays "" when the extra is
     * absent, null or empty.
     */
    public String spackage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        if (getIntent().getExtras() != null) {
            try {
                String s = getIntent().getExtras().getString("package");
                // A null extra throws here, and the empty catch leaves spackage at "".
                if (!s.isEmpty()) {
                    spackage = s;
                }
            } catch (Exception e) {
            }
        }
        rootUrl = new Firebase(Const.FIREBASE_ROOT_URL).child(Const.key_child);
        // Every child under key_child calls onChildAdded until the screen is destroyed.
        rootUrl.addChildEventListener(childEventListenerAllUser);
    }

    @Override
    protected void onDestroy() {
        rootUrl.removeEventListener(childEventListenerAllUser);
        super.onDestroy();
    }

    private ChildEventListener childEventListenerAllUser = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            try {
                // Each link value is split on "--" and its first three parts taken: "a--b--c"
                // gives image a, text b and package c. Fewer than three parts throws and skips the
                // rest of this block, so a bad link1 leaves link2 unread; fields set before the
                // throw keep their values.
                Const.IMAAGE1 = dataSnapshot.child("link1").getValue().toString().split("--")[0];
                Const.TEXT1 = dataSnapshot.child("link1").getValue().toString().split("--")[1];
                Const.PACKAGE1 = dataSnapshot.child("link1").getValue().toString().split("--")[2];

                Const.IMAAGE2 = dataSnapshot.child("link2").getValue().toString().split("--")[0];
                Const.TEXT2 = dataSnapshot.child("link2").getValue().toString().split("--")[1];
                Const.PACKAGE2 = dataSnapshot.child("link2").getValue().toString().split("--")[2];

            } catch (Exception e) {

            }

            try {
                // Any missing child makes getValue() return null and the toString throw. The rest
                // of the block is then skipped, and MainAnime opens with the values read so far.
                Const.IDINTERSTI = dataSnapshot.child(Const.key_interstitial).getValue().toString();
                Const.BANNER = dataSnapshot.child(Const.key_banner).getValue().toString();
                Const.NUMBER_CLICK = dataSnapshot.child(Const.key_number_click).getValue().toString();
                Const.KEY_ROOT_URL_DEMO = dataSnapshot.child(Const.key_url_demo).getValue().toString();
                Const.KEY_ROOT_URL_VIDEO=dataSnapshot.child(Const.key_video_demo).getValue().toString();
                Const.PACKAGERATE = dataSnapshot.child(Const.key_packagerate).getValue().toString();
                Const.PLAYER = dataSnapshot.child(Const.key_player).getValue().toString();
                Const.LINK_DOWN = dataSnapshot.child(Const.key_link_down).getValue().toString();
                Const.KEY_ROOT_URL_DOMAIN =dataSnapshot.child(Const.key_domain).getValue().toString();
                Const.KEY_PLAYER_DOMAIN =dataSnapshot.child(Const.key_domain_player).getValue().toString();
                Const.KEY_ITEM=dataSnapshot.child("item").getValue().toString();
                Const.KEY_ITEM_SEARCH=dataSnapshot.child("itemsearch").getValue().toString();


                // An update value other than key_check shows the dialog with the remote message
                // and makes the update value the link its Ok button opens; the activity stays open
                // meanwhile.
                if (!dataSnapshot.child(Const.key_update).getValue().toString().equals(Const.key_check)) {

                    showOkCancelDialog(StartActivity.this, dataSnapshot.child("message").getValue().toString(), spackage, dataSnapshot.child(Const.key_update).getValue().toString());
                } else {

                    Intent intent = null;
                    // A demo value other than key_check points KEY_ROOT_URL_DM at the demo URL and
                    // stores that value in VALUE_SCREEN, which SearchFragment compares with "1".
                    // Both branches open MainAnime the same way.
                    if (!dataSnapshot.child(Const.key_demo).getValue().toString().equals(Const.key_check)) {
                        Const.KEY_ROOT_URL_DM = Const.KEY_ROOT_URL_DEMO;
                        Const.VALUE_SCREEN = dataSnapshot.child(Const.key_demo).getValue().toString();
                        intent = new Intent(StartActivity.this, MainAnime.class).putExtra("sPackage", spackage);
                    } else {
                        intent = new Intent(StartActivity.this, MainAnime.class).putExtra("sPackage", spackage);
                    }
                    startActivity(intent);
                    finish();
                }

            } catch (Exception e) {
                startActivity(new Intent(StartActivity.this, MainAnime.class).putExtra("sPackage", spackage));
                finish();
            }


        }

        // Changes, removals, moves and cancellation are ignored, so settings are read only as
        // children are added.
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
    };
    private Firebase rootUrl;

    /**
     * The negative button is labelled "Ok": it opens linkStore with ACTION_VIEW and finishes the
     * activity. The positive button, labelled "Cancel", has an empty handler, so it only closes
     * the dialog and leaves this screen showing. setCancelable(false) stops back presses and
     * outside taps from closing it.
     */
    public Dialog showOkCancelDialog(final Activity context, String message, final String packageName,
                                     final String linkStore) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(linkStore));
                context.startActivity(browserIntent);
                context.finish();
            }
        });
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        return builder.show();
    }
}
