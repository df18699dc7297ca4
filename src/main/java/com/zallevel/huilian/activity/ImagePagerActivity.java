/*
 * Shows each image URL on its own page of a ViewPager, loading the images with Picasso. A text
 * indicator shows the page as "current/total", updated by a page-change listener.
 */
package com.zallevel.huilian.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;

/**
 * 图片浏览: pages through the "image_urls" it is given, starting at MyApplication.position.
 */
public class ImagePagerActivity extends BaseActivity {

    private String[] urls;
    private TextView indicator_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the window feature cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_pager_activity);
        urls = getIntent().getStringArrayExtra("image_urls");
        indicator_tv = (TextView) findViewById(R.id.indicator_tv);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is represented by its own ImageView, so the view is its own key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made for each page as the pager needs it; the placeholder
                // shows until Picasso finishes loading.
                ImageView image = new ImageView(ImagePagerActivity.this);
                Picasso.with(context).load(urls[position]).placeholder(R.mipmap.xiangceyijimorentu).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page the pager has dropped, so only the pages it keeps are attached.
                container.removeView((View) object);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based: position 2 of 5 shows "3/5".
                indicator_tv.setText((position + 1) + "/" + urls.length);
            }
        });
        // ViewPager clamps the index to the valid pages.
        pager.setCurrentItem(MyApplication.position);
        // Set directly because the listener fires only when the selected page changes, so starting
        // on page 0 would leave the text empty.
        indicator_tv.setText((pager.getCurrentItem() + 1) + "/" + urls.length);
    }
}
