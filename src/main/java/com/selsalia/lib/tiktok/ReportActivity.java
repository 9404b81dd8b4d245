/*
 * Shows a report screen where the user picks one of four reasons and then sees a success panel.
 * onCreate sets the layout and then calls initView, which binds the views and sends every click to
 * onClick. Each option row shows only its own check image and stores its reason text in mContent.
 * mContent starts as option A's text, which matches the default choice. Submit swaps the form for
 * the success panel, and both back and the panel's OK button close the screen.
 */
package com.selsalia.lib.tiktok;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 举报界面
 */
public class ReportActivity extends Activity implements View.OnClickListener {

    ImageView imgBack;
    ImageView ivReportA;
    ImageView ivReportB;
    ImageView ivReportC;
    ImageView ivReportD;

    LinearLayout llReportA;
    LinearLayout llReportB;
    LinearLayout llReportC;
    LinearLayout llReportD;
    LinearLayout llReportContent;
    LinearLayout llReportSuccess;

    TextView tvReportOk;
    TextView tvReportSubmit;

    private String mContent = "传播色情";
    private String mUserId;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because findViewById returns null until it
        // is inflated and the setOnClickListener calls would then throw.
        setContentView(R.layout.activity_report);

        initView();
    }

    public void initView() {

        imgBack = findViewById(R.id.img_back);
        ivReportA = findViewById(R.id.iv_report_a);
        llReportA = findViewById(R.id.ll_report_a);
        ivReportB = findViewById(R.id.iv_report_b);
        llReportB = findViewById(R.id.ll_report_b);
        ivReportC = findViewById(R.id.iv_report_c);
        llReportC = findViewById(R.id.ll_report_c);
        ivReportD = findViewById(R.id.iv_report_d);
        llReportD = findViewById(R.id.ll_report_d);
        llReportContent = findViewById(R.id.ll_report_content);
        tvReportOk = findViewById(R.id.tv_report_ok);
        llReportSuccess = findViewById(R.id.ll_report_success);
        tvReportSubmit = findViewById(R.id.tv_report_submit);


        imgBack.setOnClickListener(this);
        llReportA.setOnClickListener(this);
        llReportB.setOnClickListener(this);
        llReportC.setOnClickListener(this);
        llReportD.setOnClickListener(this);
        tvReportOk.setOnClickListener(this);
        tvReportSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // OK sits in the success panel, which is only visible after submit, so both paths just
        // close the screen.
        if (id == R.id.img_back || id == R.id.tv_report_ok) {
            finish();
        } else if (id == R.id.ll_report_a) {
            // Each option branch sets all four check images, so exactly one is visible and
            // mContent always matches it.
            ivReportA.setVisibility(View.VISIBLE);
            ivReportB.setVisibility(View.GONE);
            ivReportC.setVisibility(View.GONE);
            ivReportD.setVisibility(View.GONE);
            mContent = "传播色情";
        } else if (id == R.id.ll_report_b) {
            ivReportA.setVisibility(View.GONE);
            ivReportB.setVisibility(View.VISIBLE);
            ivReportC.setVisibility(View.GONE);
            ivReportD.setVisibility(View.GONE);
            mContent = "暴力血腥";
        } else if (id == R.id.ll_report_c) {
            ivReportA.setVisibility(View.GONE);
            ivReportB.setVisibility(View.GONE);
            ivReportC.setVisibility(View.VISIBLE);
            ivReportD.setVisibility(View.GONE);
            mContent = "政治谣言";
        } else if (id == R.id.ll_report_d) {
            ivReportA.setVisibility(View.GONE);
            ivReportB.setVisibility(View.GONE);
            ivReportC.setVisibility(View.GONE);
            ivReportD.setVisibility(View.VISIBLE);
            mContent = "封建迷信";
        } else if (id == R.id.tv_report_submit) {
            // Hiding the form and showing the success panel leaves OK and back as the only
            // controls that still act.
            llReportContent.setVisibility(View.GONE);
            llReportSuccess.setVisibility(View.VISIBLE);
        }
    }

    public void submitReport() {
    }

}
