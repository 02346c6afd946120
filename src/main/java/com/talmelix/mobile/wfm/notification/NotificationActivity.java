/*
 * Shows the stored push notifications and deletes the ones marked for removal. onCreate loads
 * unread rows and then read rows from WFMDatabase, switches between the list and an empty-state
 * view, marks notifications as clicked and hands the list and the delete button to a
 * RecyclerListFragment. Ids collected in the static TimeConversion.LIST_NOTIFICATION_TO_DELETE are
 * removed from the database in onStop.
 */
package com.talmelix.mobile.wfm.notification;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talmelix.mobile.wfm.R;
import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.utility.TimeConversion;
import com.talmelix.mobile.wfm.utility.UserInfo;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {
    LinearLayout lvNotification;
    View layoutEmpty;
    TextView tvInfo;
    ImageView ivEmptyStates;
    /**
     * Set to this activity in onCreate and used for every database and NotificationConfiguration
     * call. Because it is static, it refers to the most recently created instance.
     */
    static Context context;
    private final static String TAG = NotificationActivity.class.getName();
    /**
     * The fragment receives this same list object, so it must be filled before the fragment is
     * created.
     */
    private ArrayList<FirebaseNotificationModel> finalNotificationModelList = new ArrayList<FirebaseNotificationModel>();
    private ImageView ivBack;
    private TextView tvTitle, tvDelete;


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; both callbacks are empty, so the result does not change this
        // screen.
        UserInfo.sendUserInfo(context, new UserInfo.VersionListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        context = NotificationActivity.this;
        setContentView(R.layout.activity_notification);
        layoutEmpty = findViewById(R.id.layout_empty);
        ivEmptyStates = (ImageView) findViewById(R.id.ivEmptyStates);
        tvInfo = (TextView) findViewById(R.id.tvInfo);

        lvNotification = (LinearLayout) findViewById(R.id.layout_notification_list);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        // Must run after the views are found, since it changes their visibility, and before the
        // fragment below receives the list.
        getNotificationData();

        // Marks notifications as seen; MyFcmListenerService clears this flag again when it stores
        // a new one.
        NotificationConfiguration.setNotificationClickedStatus(context, true);
        NotificationConfiguration.setNotificationCount(context, NotificationConfiguration.getNotificationCount(getApplicationContext()));

        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding another would stack a second copy.
        if (savedInstanceState == null) {
            RecyclerListFragment fragment = new RecyclerListFragment(finalNotificationModelList, tvDelete);
            getSupportFragmentManager().beginTransaction().add(R.id.content_notification_list, fragment).commit();
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Deletion waits until the screen stops, so ids marked in the fragment stay in the static
        // list until then.
        if (TimeConversion.LIST_NOTIFICATION_TO_DELETE != null && TimeConversion.LIST_NOTIFICATION_TO_DELETE.size() > 0)
            deleteNotificationData();
    }

    private void deleteNotificationData() {
        try {
            WFMDatabase instance = WFMDatabase.getInstance(context);
            instance.open();

            for (int i = 0; i < TimeConversion.LIST_NOTIFICATION_TO_DELETE.size(); i++) {
                instance.deleteNotifications(TimeConversion.LIST_NOTIFICATION_TO_DELETE.get(i));
            }
            instance.close();
            // The list is cleared only after every delete and the close succeed. On an exception
            // the ids remain and are tried again at the next onStop.
            TimeConversion.LIST_NOTIFICATION_TO_DELETE.clear();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    private void getNotificationData() {
        WFMDatabase instance = WFMDatabase.getInstance(context);
        instance.open();
        finalNotificationModelList.clear();

        ArrayList<FirebaseNotificationModel> unreadList = instance.getUnreadFirebaseNotificationList();
        ArrayList<FirebaseNotificationModel> readList = instance.getReadFirebaseNotificationList();
        finalNotificationModelList.addAll(unreadList);
        finalNotificationModelList.addAll(readList);
        Log.d(TAG, " unreadList= " + unreadList.size() + " readList = " + readList.size());

        // An empty result hides the list and shows the empty-state layout with its message and
        // icon.
        if (finalNotificationModelList.size() > 0) {
            layoutEmpty.setVisibility(View.GONE);
            lvNotification.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
            lvNotification.setVisibility(View.GONE);
            tvInfo.setText("No new notification available.");
            ivEmptyStates.setImageResource(R.drawable.md_notification_empty);
        }

    }


}
