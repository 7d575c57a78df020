/*
 * Looks a user up by the code typed in and, once one is found, lets the signed-in user follow
 * them. A search click trims the text and asks DataRepo for that user's info. Success fills the
 * result row and resets the follow button; failure hides the row and shows a toast. follow then
 * acts on the user the last search stored in found. Both calls carry the app's token and are held
 * in disposables, which are cleared when the activity is destroyed.
 */
package com.mivoto.cpluse.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.di.component.DaggerAddFirendSearchComponent;
import com.mivoto.cpluse.di.module.AddFirendSearchModule;
import com.mivoto.cpluse.mvp.contract.AddFirendSearchContract;
import com.mivoto.cpluse.mvp.presenter.AddFirendSearchPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Finds a user by their code and follows them; an unknown code is told.
 */
public class AddFirendSearchActivity extends BaseActivity<AddFirendSearchPresenter> implements AddFirendSearchContract.View {
    /**
     * Holds the search and follow subscriptions so onDestroy can drop them, and no callback
     * touches views after the activity is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private EditText etCode;
    private View resultRow;
    private TextView txtName;
    private Button btnFollow;
    /** The user the last search found. */
    UserBean found;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAddFirendSearchComponent.builder().setAppComponent(appComponent)
                .setModule(new AddFirendSearchModule(this)).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_search);
        etCode = findViewById(R.id.etCode);
        resultRow = findViewById(R.id.resultRow);
        txtName = findViewById(R.id.txtName);
        btnFollow = findViewById(R.id.btnFollow);
        // The code is trimmed, so a typed " ab12 " is looked up as "ab12".
        findViewById(R.id.btnSearch).setOnClickListener(v -> search(etCode.getText().toString().trim()));
        btnFollow.setOnClickListener(v -> follow());
    }

    private void search(String code) {
        disposables.add(DataRepo.getInstance(this).getPersonalInfo(MyApplication.token, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    found = user;
                    txtName.setText(user.getNickname());
                    // Resets the button after an earlier follow disabled it, so each new result
                    // can be followed again.
                    btnFollow.setText(R.string.friend_follow);
                    btnFollow.setEnabled(true);
                    resultRow.setVisibility(View.VISIBLE);
                }, error -> {
                    // Clearing found and hiding the row together means the follow button is hidden
                    // whenever the last search found no one.
                    found = null;
                    resultRow.setVisibility(View.GONE);
                    Toast.makeText(this, R.string.friend_no_such_user, Toast.LENGTH_SHORT).show();
                }));
    }

    private void follow() {
        // Follows found, the user the last successful search stored.
        disposables.add(DataRepo.getInstance(this).followUser(MyApplication.token, found.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    // A false reply leaves the button as it was so the user can try again, and an
                    // error is dropped the same way.
                    if (done) {
                        btnFollow.setText(R.string.friend_followed);
                        btnFollow.setEnabled(false);
                    }
                }, error -> { }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every held subscription, so a reply that arrives later never sets views
        // of a destroyed activity.
        disposables.clear();
    }
}
