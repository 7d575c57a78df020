/*
 * Checks the feedback text, posts it with the user's token as a JSON body, and reacts to the
 * backend's yes or no. The screen closes only on success; a failed or refused send leaves the text
 * in place so it can be sent again.
 */
package com.mivoto.cpluse.ui.mypage;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Utils;

import java.util.HashMap;

/**
 * Feedback screen opened from the me tab: the text written is sent to the backend through
 * DataRepo.sendFeedback, and the result is shown as a toast.
 */
public class FeedBackActivity extends BaseActivity {
    EditText contentText;
    Button sendButton;
    TopTitleLableView topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        topTitle.setLabelTitleValue(getString(R.string.feedback));
        sendButton.setOnClickListener(v -> sendFeedback());
    }

    private void sendFeedback() {
        // Trimmed first, so text made only of spaces or line breaks counts as empty and nothing is
        // sent.
        String content = contentText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Utils.showToast(getApplicationContext(), getString(R.string.feedback_empty));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppArgs.getInstance(this).getToken());
        params.put("content", content);
        // The two keys become one JSON object string, for example {"token":…,"content":"hi"}; a
        // HashMap gives no key order.
        DataRepo.getInstance(getApplicationContext()).sendFeedback(new Gson().toJson(params))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(this::onFeedbackResult, throwable -> Utils.showToast(getApplicationContext(), getString(R.string.no_net)));
    }

    /**
     * True means the backend accepted the text; false keeps the screen open and shows a failure
     * toast.
     */
    private void onFeedbackResult(Boolean sent) {
        if (sent) {
            Utils.showToast(getApplicationContext(), getString(R.string.feedback_success));
            finish();
        } else {
            Utils.showToast(getApplicationContext(), getString(R.string.feedback_failed));
        }
    }
}
