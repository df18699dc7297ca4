/*
 * Hosts the home screen by adding a ShouyeFragment to the fragment container.
 */
package com.zallevel.huilian.activity;

import android.os.Bundle;
import android.view.Window;

import com.zallevel.huilian.R;
import com.zallevel.huilian.fragment.ShouyeFragment;

/**
 * 启动页: hosts the home screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new ShouyeFragment()).commit();
        }
    }
}
