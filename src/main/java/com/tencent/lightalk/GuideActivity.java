package com.tencent.lightalk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lightalk.account.login.LoginPhoneActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.mobileqq.utils.ActivityAnimUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide pages shown on the first start: a first page that can be tapped to skip, and a last
 * page whose button enters the app. Both open the sign-in screen or the main tabs and clear the
 * guide flag.
 */
public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private final List<View> pages = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_layout);
        LayoutInflater inflater = LayoutInflater.from(this);
        View firstPage = inflater.inflate(R.layout.guide_first_page, null);
        firstPage.findViewById(R.id.gudie_page1_image).setOnClickListener(new GuideSkipClickListener(this));
        View lastPage = inflater.inflate(R.layout.guide_last_page, null);
        lastPage.findViewById(R.id.guide_page_enter_button).setOnClickListener(new GuideFinishClickListener(this));
        pages.add(firstPage);
        pages.add(lastPage);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new GuidePagerAdapter());
    }

    /**
     * Leaves the guide the way the splash screen would have: to sign-in when no account is signed
     * in, else to the main tabs.
     */
    void startMainActivity() {
        if (!QCallApplication.getInstance().isLogined()) {
            startActivity(new Intent(this, LoginPhoneActivity.class));
            ActivityAnimUtil.applyTransition(this, false, true);
        } else {
            new TabJumper().startMain(this);
        }
        finish();
    }

    class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
