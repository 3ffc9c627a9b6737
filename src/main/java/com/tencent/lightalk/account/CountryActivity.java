package com.tencent.lightalk.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.search.PhoneSearchItem;
import com.tencent.lightalk.search.SearchHelper;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the country of a phone number. The result carries the calling code under KEY_CODE and the
 * country's name under KEY_NAME. The countries are R.array.phone_country_code, each entry
 * "name|calling code|ISO code". The search above the list opens the country search dialog.
 */
public class CountryActivity extends RegisterBaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    public static final String KEY_CODE = "k_code";
    public static final String KEY_NAME = "k_name";

    final List<String[]> countries = new ArrayList<String[]>();

    /** The entries of the country table, each split into name, calling code and ISO code. */
    static List<String[]> loadCountries(Context context) {
        List<String[]> list = new ArrayList<String[]>();
        for (String entry : context.getResources().getStringArray(R.array.phone_country_code)) {
            String[] parts = entry.split("\\|");
            if (parts.length == 3) {
                list.add(parts);
            }
        }
        return list;
    }

    /** The calling code of an ISO country code ("CN" gives "86"), or null. */
    public static String codeOfIso(Context context, String iso) {
        if (context == null || iso == null) {
            return null;
        }
        for (String[] country : loadCountries(context)) {
            if (country[2].equalsIgnoreCase(iso)) {
                return country[1];
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_country);
        IphoneTitleBarView titleBar = (IphoneTitleBarView) findViewById(R.id.phone_country_title_bar);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.register_back, new CountryBackClickListener(this));
        titleBar.setCenterTitle(R.string.select_country_code);
        countries.addAll(loadCountries(this));
        List<String> labels = new ArrayList<String>();
        for (String[] country : countries) {
            labels.add(country[0] + "  +" + country[1]);
        }
        ListView list = (ListView) findViewById(R.id.country_pdlv);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(this);
        findViewById(R.id.country_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        List<PhoneSearchItem> items = new ArrayList<PhoneSearchItem>();
        for (String[] country : countries) {
            items.add(new PhoneSearchItem(country[0], country[1]));
        }
        View titleBar = findViewById(R.id.phone_country_title_bar);
        SearchHelper.createCountryCodeDialog(this, (ViewGroup) titleBar.getParent(), (ViewGroup) titleBar, items);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] country = countries.get(position);
        selectCountry(country[0], country[1]);
    }

    /** Returns the picked country (name and calling code) to the caller. */
    public void selectCountry(String name, String code) {
        Intent data = new Intent();
        data.putExtra(KEY_NAME, name);
        data.putExtra(KEY_CODE, code);
        setResult(RESULT_OK, data);
        finish();
        ActivityAnimUtil.applyTransition(this, true, false);
    }
}
