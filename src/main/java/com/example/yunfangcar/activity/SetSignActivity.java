/*
 * Lets the user edit a personal signature, showing its length against 20 while typing, and returns
 * it to the caller with result code 5 under the extra "sign" when confirm is tapped. The activity
 * listens to its own EditText as a TextWatcher, and only afterTextChanged does any work.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.google.gson.Gson;

public class SetSignActivity extends BaseActivity implements TextWatcher {
    private EditText editText;
    private TextView length;

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_text)).setText("编辑个性签名");
        findViewById(R.id.back).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.set_sign_edit);
        length = (TextView) findViewById(R.id.set_sign_tv);
        findViewById(R.id.set_sign_confirm).setOnClickListener(this);
        editText.addTextChangedListener(this);
    }

    @Override
    protected void getData(String data, Gson gson) {
    }

    @Override
    protected int setId() {
        return R.layout.activity_set_sign;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current length over 20, e.g. seven characters read "7/20"; the counter only
        // displays the length.
        length.setText(s.length() + "/20");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.set_sign_confirm:
                comfirm();
                break;
            default:
                break;
        }
    }

    private void comfirm() {
        Intent intent = new Intent();
        intent.putExtra("sign", editText.getText().toString());
        // The caller must match result code 5 and the "sign" key.
        setResult(5, intent);
        finishWithAnim();
    }
}
