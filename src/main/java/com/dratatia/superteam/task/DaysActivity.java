/*
 * Shows a caller-supplied list of DaysModel items in a DaysAdapter and hands the same list back on
 * save. onCreate takes the serializable "list" extra, init shows it only if it is non-empty, and
 * Save returns it under "list" with result code 118. Back and the back key finish without a
 * result.
 */
package com.dratatia.superteam.task;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.task.adapter.DaysAdapter;
import com.dratatia.superteam.task.model.DaysModel;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

public class DaysActivity extends BaseActivity {
    @InjectView(R.id.tvTitle)
    TextView tvTitle;

    @InjectView(R.id.lvDays)
    ListView lvDays;

    /**
     * Replaced by the extra when one is sent; getSerializable yields null for a missing key, which
     * is why init checks for null.
     */
    ArrayList<DaysModel> daysList = new ArrayList<>();

    DaysAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectdays);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            daysList = (ArrayList<DaysModel>) bundle.getSerializable("list");
        }

        init();
        tvTitle.setText(getResources().getString(R.string.select_days));
    }

    private void init() {
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), typeFace);

        // A null or empty list leaves lvDays with no adapter and nothing shown.
        if (daysList != null) {
            if (daysList.size() > 0) {
                adapter = new DaysAdapter(daysList, getApplicationContext());
                lvDays.setAdapter(adapter);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The extra finish is followed by overridePendingTransition, which swaps in the slide-down
        // exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
    }

    @OnClick(R.id.rlBack)
    public void Back(View v) {
        hideKeyboard();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
    }

    @OnClick(R.id.rlSave)
    public void Save(View v) {
        Intent returnIntent = new Intent();
        // Puts back the same list object the adapter was given, so whatever state its items hold
        // at this point goes to the caller.
        returnIntent.putExtra("list", daysList);
        setResult(118, returnIntent);
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
    }

}
