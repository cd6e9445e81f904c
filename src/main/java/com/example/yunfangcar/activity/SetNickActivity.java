/*
 * Lets the user type a nickname and hands it back to the calling activity with result code 4 under
 * the extra "nickName". The delete control removes the last character, and confirm sets the result
 * and closes the screen with finishWithAnim.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.google.gson.Gson;

public class SetNickActivity extends BaseActivity {
    private EditText editText;

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_text)).setText("设置昵称");
        findViewById(R.id.back).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.set_nick_et);
        View delete = findViewById(R.id.set_nick_delete);
        findViewById(R.id.set_nick_confirm).setOnClickListener(this);
        delete.setOnClickListener(this);
    }


    @Override
    protected void getData(String data, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.activity_set_nick;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.set_nick_delete:
                String text = editText.getText().toString();
                // The length check keeps substring from getting an end index of -1 on empty text;
                // "abc" becomes "ab".
                if (text.length() > 0) {
                    editText.setText(text.substring(0, text.length() - 1));
                }
                break;
            case R.id.set_nick_confirm:
                comfirm();
                break;
            default:
                break;
        }
    }

    private void comfirm() {
        Intent intent = new Intent();
        intent.putExtra("nickName", editText.getText().toString());
        // The caller must read result code 4 and the "nickName" key.
        setResult(4, intent);
        finishWithAnim();
    }
}
