// Stand-in for the Mob SMSSDK page (cn.smssdk.gui): a dialog asking for a phone number and the SMS
// code the stand-in SMSSDK issues for it; once the code checks out, the callback gets
// RESULT_COMPLETE with {"country", "phone"} and the dialog closes.
package cn.smssdk.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

public class RegisterPage {
    /**
     * The country code is fixed here, whereas the SMSSDK RegisterPage lets the user pick the
     * country from a list first.
     */
    private static final String COUNTRY = "86";
    private final String purpose;
    private EventHandler callback;

    /** purpose: what the number is verified for ("regist", "reset"), shown as the title. */
    public RegisterPage(String purpose) {
        this.purpose = purpose;
    }

    public void setRegisterCallback(EventHandler callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        EditText phone = new EditText(context), code = new EditText(context);
        phone.setHint("+" + COUNTRY + " phone");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        code.setHint("code");
        code.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button send = new Button(context), submit = new Button(context);
        send.setText("Get code");
        submit.setText(android.R.string.ok);
        box.addView(phone);
        box.addView(send);
        box.addView(code);
        box.addView(submit);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(purpose).setView(box).show();
        send.setOnClickListener(v -> SMSSDK.getVerificationCode(COUNTRY, phone.getText().toString(), null));
        submit.setOnClickListener(v -> SMSSDK.submitVerificationCode(COUNTRY, phone.getText().toString(),
                code.getText().toString(), new EventHandler() {
                    @Override
                    public void afterEvent(int event, int result, Object data) {
                        if (result != SMSSDK.RESULT_COMPLETE) {
                            Toast.makeText(context, String.valueOf(data), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        dialog.dismiss();
                        if (callback != null) callback.afterEvent(event, result, data);
                    }
                }));
    }
}
