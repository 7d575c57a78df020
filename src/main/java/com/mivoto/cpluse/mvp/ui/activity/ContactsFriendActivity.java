/*
 * Lists the user's friends whose phone number is also in the phone's contacts. onCreate sets up
 * the list and then asks for the contacts permission. Once it is granted, the contacts' numbers
 * are read once, the whole friend list is fetched, and only friends whose number matches, compared
 * as digits alone, are kept. A denied permission only shows a toast and leaves the list empty. A
 * row opens MyPersonalCenterActivity with that friend's user code.
 */
package com.mivoto.cpluse.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.di.component.DaggerContactsFriendComponent;
import com.mivoto.cpluse.di.module.ContactsFriendModule;
import com.mivoto.cpluse.entity.FriendResponse;
import com.mivoto.cpluse.mvp.contract.ContactsFriendContract;
import com.mivoto.cpluse.mvp.presenter.ContactsFriendPresenter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The friends whose phone number is in the phone's contacts, once contacts may be read; a row opens
 * that friend's page.
 */
public class ContactsFriendActivity extends BaseActivity<ContactsFriendPresenter> implements ContactsFriendContract.View {
    /**
     * Backs the adapter. It is refilled in place and then redrawn with notifyDataSetChanged, so
     * the adapter keeps the same list object.
     */
    final List<FriendResponse> friends = new ArrayList<>();
    BaseQuickAdapter<FriendResponse, BaseViewHolder> adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerContactsFriendComponent.builder().appComponent(appComponent)
                .contactsFriendModule(new ContactsFriendModule(this)).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_friend_list);
        adapter = new BaseQuickAdapter<FriendResponse, BaseViewHolder>(R.layout.item_friend, friends) {
            @Override
            protected void convert(BaseViewHolder helper, FriendResponse item) {
                // Rows show name and phone and hide the action button, since this screen only
                // lists.
                helper.setText(R.id.txtName, item.getNickname()).setText(R.id.txtValue, item.getPhone())
                        .setVisible(R.id.btnAction, false);
            }
        };
        // Passes the user code under "userId", the key MyPersonalCenterActivity reads for the user
        // to show.
        adapter.setOnItemClickListener((a, v, position) -> startActivity(new Intent(this, MyPersonalCenterActivity.class)
                .putExtra("userId", friends.get(position).getUserCode())));
        RecyclerView list = findViewById(R.id.recycleView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // requestEach emits one Permission for each name requested, here just one; the
        // subscription is kept so onDestroy drops it.
        disposables.add(new RxPermissions(this).requestEach(Manifest.permission.READ_CONTACTS)
                .subscribe(this::onPermissionResult));
    }

    private void onPermissionResult(Permission permission) {
        if (!permission.granted) {
            Toast.makeText(this, R.string.friend_contacts_denied, Toast.LENGTH_SHORT).show();
            return;
        }
        // The contacts are read before the fetch, so a single snapshot of numbers is matched
        // against the whole friend list.
        Set<String> numbers = contactNumbers();
        disposables.add(DataRepo.getInstance(this).fetchFriendList(MyApplication.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    friends.clear();
                    for (FriendResponse friend : list) {
                        // Friends with no phone are skipped. A stored "(555) 123-4567" and a
                        // contact "555.123.4567" both become "5551234567" and match.
                        if (friend.getPhone() != null && numbers.contains(digits(friend.getPhone()))) {
                            friends.add(friend);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, error -> { }));
    }

    /** The contacts' phone numbers, digits only. */
    private Set<String> contactNumbers() {
        Set<String> numbers = new HashSet<>();
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            // query can return null, so the loop checks the cursor, and try-with-resources closes
            // it when there is one.
            while (cursor != null && cursor.moveToNext()) {
                // The set drops numbers that appear on several contacts.
                numbers.add(digits(cursor.getString(0)));
            }
        }
        return numbers;
    }

    private static String digits(String number) {
        // Strips everything but digits, so spaces, dashes, brackets and a leading plus never block
        // a match.
        return number.replaceAll("[^0-9]", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the permission and fetch subscriptions, so a late reply never redraws a destroyed
        // activity.
        disposables.clear();
    }
}
