package com.talmelix.mobile.wfm.notification;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.mobile.wfm.appcrash.ExceptionHandler;
import com.talmelix.mobile.wfm.wfmDatabase.WFMDatabase;

import java.util.ArrayList;

/**
 * Recycle fragment for listing recent notifications.
 */
public class RecyclerListFragment extends Fragment implements OnStartDragListener, NotificationListener {
    /**
     * Hosts the notification list. All changes go through selectedNotificationDeleted, which
     * rebuilds the adapter from the database.
     */
    private static final String TAG = RecyclerListFragment.class.getName();

    private RecyclerView recyclerView;
    private RecyclerListAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;
    private ArrayList<FirebaseNotificationModel> finalNotificationList = new ArrayList<>();
    private TextView tvDelete;
    private ItemTouchHelper.Callback callback;

    public RecyclerListFragment() {
    }

    /**
     * The list and delete button come in through a non-default constructor. When the system
     * recreates the fragment without it, the list is empty and the button is null.
     */
    public RecyclerListFragment(ArrayList<FirebaseNotificationModel> notificationList, TextView tv_delete) {
        finalNotificationList = notificationList;
        tvDelete = tv_delete;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // registering application crash to ExceptionHandler module
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
    }

    /**
     * Creates a new RecyclerView for this fragment.
     *
     * @param inflater           The inflater for this fragment.
     * @param container          The container to inflate the view in.
     * @param savedInstanceState A saved instance.
     * @return The recycler view for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The RecyclerView itself is the root view, so onViewCreated can cast it directly.
        return new RecyclerView(container.getContext());
    }

    /**
     * Initializes the RecyclerView.
     *
     * @param view               The inflated view for this fragment from onCreateView.
     * @param savedInstanceState A previously saved state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view;

        adapter = new RecyclerListAdapter(getActivity(), this, finalNotificationList, tvDelete, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Each adapter needs its own touch helper callback bound to it and to this recycler view.
        callback = new SimpleItemTouchHelperCallback(adapter, recyclerView, getContext());
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void selectedNotificationDeleted() {
        // Clears in place. This is the same list object the adapter holds, so it must be refilled
        // before any redraw.
        finalNotificationList.clear();
        WFMDatabase db = WFMDatabase.getInstance(getContext());
        db.open();
        ArrayList<FirebaseNotificationModel> unreadList = db.getUnreadFirebaseNotificationList();
        ArrayList<FirebaseNotificationModel> readList = db.getReadFirebaseNotificationList();

        // Unread items go first, then read items, which gives the order shown on screen.
        finalNotificationList.addAll(unreadList);
        finalNotificationList.addAll(readList);
        Log.d(TAG, " unreadList= " + unreadList.size() + " readList = " + readList.size());

        // A new adapter is built so the pending checkbox ids and delete-button listener start
        // fresh. The old ItemTouchHelper is detached before a new one is attached.
        mItemTouchHelper.attachToRecyclerView(null);
        adapter = new RecyclerListAdapter(getActivity(), this, finalNotificationList, tvDelete, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        callback = new SimpleItemTouchHelperCallback(adapter, recyclerView, getContext());
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        db.close();
        adapter.notifyDataSetChanged();
    }
}
