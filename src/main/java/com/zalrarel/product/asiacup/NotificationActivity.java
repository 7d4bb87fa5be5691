/*
 * Lists stored notifications from MyDataSource and lets the user delete them all; tapping an item
 * only logs its position.
 */
package com.zalrarel.product.asiacup;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zalrarel.product.asiacup.stats.MyDataSource;
import com.zalrarel.product.asiacup.stats.Notification_Data_Model;
import com.zalrarel.product.asiacup.stats.NotificationsDataAdapter;

import java.util.List;

public class NotificationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    Button delete_all;
    ListView listNotifications;
    /**
     * Public and static, so it outlives this screen; it is reloaded from the database on each
     * onCreate.
     */
    public static List<Notification_Data_Model> notifications_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_notification, null, false);
        mDrawerLayout.addView(contentView, 0);
        title_TV.setText("Notifications");

        delete_all = (Button) findViewById(R.id.delete_all);
        listNotifications = (ListView) findViewById(R.id.notification);
        mydata = new MyDataSource(this);
        notifications_list = mydata.GetNotifications();

        // Declared final so the delete listener below can reach it from its anonymous class.
        final NotificationsDataAdapter adapter = new NotificationsDataAdapter(this, R.layout.row_notifications, notifications_list);
        listNotifications.setAdapter(adapter);
        listNotifications.setOnItemClickListener(this);

        delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the rows first, then clears the list given to the adapter and notifies
                // it, so the database and the shown list both end up empty.
                mydata.DeleteAllNotifications();
                notifications_list.clear();
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Does nothing beyond logging; positions start at 0.
        Log.d("our team list Item", "postion " + position);
    }
}
