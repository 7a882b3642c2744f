/*
 * Acts as a transfer menu. Five clickable views, all routed through the one onClick, either close
 * the screen or open a separate activity for phone-number transfer, QR receiving, scanning or the
 * transfer record. onCreate registers the activity in allActivity, sets the layout and then calls
 * initView; initView must run after setContentView, since its lookups by id would otherwise return
 * null and the listener calls would throw.
 */
package cn.lanvitro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.xays.msfpos.R;

public class MyToZhuanZhangActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_back, btn_zhuanzhangjl;
    private View sjhzhuanzhang_layout, rwmzhuanzhang_layout, saoyisao_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allActivity.add(this);
        setContentView(R.layout.myto_zhuanzhang_layout);
        initView();
    }

    private void initView() {

        btn_back = (Button) findViewById(R.id.btn_back);
        sjhzhuanzhang_layout = findViewById(R.id.sjhzhuanzhang_layout);
        rwmzhuanzhang_layout = findViewById(R.id.rwmzhuanzhang_layout);
        saoyisao_layout = findViewById(R.id.saoyisao_layout);
        btn_zhuanzhangjl = (Button) findViewById(R.id.btn_zhuanzhangjl);

        btn_back.setOnClickListener(this);
        sjhzhuanzhang_layout.setOnClickListener(this);
        rwmzhuanzhang_layout.setOnClickListener(this);
        saoyisao_layout.setOnClickListener(this);
        btn_zhuanzhangjl.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        try {
            Intent intent;
            // Each case starts its activity with no extras; an exception while starting one is
            // printed, and the screen stays open.
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_zhuanzhangjl:
                    intent = new Intent(this, TransferRecordAcitivty.class);
                    startActivity(intent);
                    break;
                case R.id.sjhzhuanzhang_layout:
                    intent = new Intent(this, TurnOutMoney1Activity.class);
                    startActivity(intent);
                    break;
                case R.id.rwmzhuanzhang_layout:
                    intent = new Intent(this, ReceivablesActivity.class);
                    startActivity(intent);
                    break;
                case R.id.saoyisao_layout:
                    intent = new Intent(this, ScanningActivity.class);
                    startActivity(intent);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
