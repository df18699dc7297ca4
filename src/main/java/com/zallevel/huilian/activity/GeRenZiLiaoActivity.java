/*
 * Collects a user's real name, a three-level region, a detail address, an ID number and two ID
 * photos, then submits them in one PostJson_gold_apply request. On a success code it opens
 * GuanLiFeiActivity with the fee and order number from the reply. onCreate runs initView,
 * initValue and setListener in that order. initView also builds the root region request, which
 * both the region row and a failed region check reuse. Photos come through the BasePictureActivity
 * camera or album flow into resultPhotoPath, and the type field, set before the photo dialog
 * opens, decides which side the photo fills.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.conn.PostJson_gold_apply;
import com.zallevel.huilian.conn.PostJson_region;
import com.zallevel.huilian.util.PictureUtil;
import com.zallevel.huilian.widget.ShangChuanTouxiangDialog;
import com.zcx.helper.http.AsyCallBack;

import java.io.File;
import java.util.ArrayList;

public class GeRenZiLiaoActivity extends BasePictureActivity implements View.OnClickListener {
    private RelativeLayout back_rel;
    private TextView title_tv;

    private ShangChuanTouxiangDialog shangChuanTouxiangDialog;
    private ImageView zhengmian_img;
    private ImageView tijiaoziliao_img;
    private ImageView fanmian_img;

    private EditText zhenshixingming_et;//真实姓名
    private RelativeLayout diqu_rel;//所在地区
    private EditText xiangqingdizhi_et;//详情地址
    private EditText shenfenzhenghao_et;//身份证信息

    /**
     * Shows the name of the last region picked; only the third-level picker writes it, at the same
     * moment it sets region_id.
     */
    private TextView diqy_tv;

    /**
     * Local file paths of the front and back photos as handed to resultPhotoPath. Empty means no
     * photo yet, which blocks submission; at submit time PictureUtil.bitmapToString reads the
     * paths again.
     */
    private String zhengmianstr = "";
    private String fanmianstr = "";

    /**
     * Slot the next photo result fills: "1" for zhengmian_img, any other value for fanmian_img. It
     * is set when either image is tapped, before the dialog opens.
     */
    private String type = "1";

    /**
     * Id of the region chosen at the third level. It stays empty until all three picks finish, so
     * closing an earlier picker leaves it unchanged.
     */
    private String region_id = "";

    /**
     * Scratch list of display names shared by every picker level; each level clears and refills it
     * from its own response before passing it to setPicker.
     */
    ArrayList<String> list = new ArrayList<>();

    /**
     * Root region request, built once in initView with parent id "0" and executed again on every
     * region tap and on a failed region check.
     */
    PostJson_region postJson_region;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gerenziliao_activity);

        // Order matters: setListener attaches to the views that initView looks up.
        initView();
        initValue();
        setListener();

    }

    public void initView() {
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        title_tv = (TextView) findViewById(R.id.title_tv);

        back_rel.setVisibility(View.VISIBLE);

        zhengmian_img = (ImageView) findViewById(R.id.zhengmian_img);

        tijiaoziliao_img = (ImageView) findViewById(R.id.tijiaoziliao_img);

        // Built once and reused for both photo sides; onClick handles its cancel, camera and album
        // ids and dismisses it after each.
        shangChuanTouxiangDialog = new ShangChuanTouxiangDialog(this, this);

        zhenshixingming_et = (EditText) findViewById(R.id.zhenshixingming_et);//真实姓名
        diqu_rel = (RelativeLayout) findViewById(R.id.diqu_rel);//所在地区
        xiangqingdizhi_et = (EditText) findViewById(R.id.xiangqingdizhi_et);//详情地址
        shenfenzhenghao_et = (EditText) findViewById(R.id.shenfenzhenghao_et);//身份证信息
        fanmian_img = (ImageView) findViewById(R.id.fanmian_img);//身份证反面
        diqy_tv = (TextView) findViewById(R.id.diqy_tv);

        list.clear();
        // First level of a nested lookup: each response lists regions, and the chosen row's id
        // becomes the parent id of the next request. After three levels the choice is stored.
        // Example: picking row 2 here sends info.dataList.get(2).id as the parent of the second
        // request.
        postJson_region = new PostJson_region("0", new AsyCallBack<PostJson_region.Info>() {
            @Override
            public void onStart(int index) throws Exception {
                super.onStart(index);
            }

            @Override
            public void onSuccess(String toast, int index, final PostJson_region.Info info) throws Exception {
                super.onSuccess(toast, index, info);
                // Rebuilt from this response so picker rows match info.dataList index for index,
                // which the select listener relies on when it indexes with options1.
                list.clear();
                for (int i = 0; i < info.dataList.size(); i++) {

                    list.add(info.dataList.get(i).classname);

                }
                // A fresh picker per response, so each level shows only its own names.
                OptionsPickerView<String> optionsPickerView = new OptionsPickerView<String>(GeRenZiLiaoActivity.this);

                optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // options1 indexes this level's info.dataList in the order the names were
                        // added, so the picked row maps to its own id.
                        String shengid = info.dataList.get(options1).id + "";
                        // A new request per pick; its callback's info parameter shadows the outer
                        // one, so each level reads its own list.
                        PostJson_region postJson_region = new PostJson_region(shengid, new AsyCallBack<PostJson_region.Info>() {
                            @Override
                            public void onStart(int index) throws Exception {
                                super.onStart(index);
                            }

                            @Override
                            public void onSuccess(String toast, int index, final PostJson_region.Info info) throws Exception {
                                super.onSuccess(toast, index, info);
                                list.clear();
                                for (int i = 0; i < info.dataList.size(); i++) {

                                    list.add(info.dataList.get(i).classname);

                                }
                                // Second-level picker; picking here starts the third request with
                                // the chosen row's id as parent.
                                OptionsPickerView<String> optionsPickerView = new OptionsPickerView<String>(GeRenZiLiaoActivity.this);

                                optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3) {
                                        String shiid = info.dataList.get(options1).id + "";
                                        PostJson_region postJson_region = new PostJson_region(shiid, new AsyCallBack<PostJson_region.Info>() {
                                            @Override
                                            public void onStart(int index) throws Exception {
                                                super.onStart(index);
                                            }

                                            @Override
                                            public void onSuccess(String toast, int index, final PostJson_region.Info info) throws Exception {
                                                super.onSuccess(toast, index, info);
                                                list.clear();
                                                for (int i = 0; i < info.dataList.size(); i++) {

                                                    list.add(info.dataList.get(i).classname);

                                                }
                                                // Third and last level: its select listener stores
                                                // the result instead of starting another request.
                                                OptionsPickerView<String> optionsPickerView = new OptionsPickerView<String>(GeRenZiLiaoActivity.this);

                                                optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                                                    @Override
                                                    public void onOptionsSelect(int options1, int option2, int options3) {
                                                        // Only this level writes the result; region_id is
                                                        // what submission checks and sends.
                                                        region_id = info.dataList.get(options1).id + "";
                                                        diqy_tv.setText(info.dataList.get(options1).classname);
                                                    }
                                                });
                                                optionsPickerView.setPicker(list);
                                                optionsPickerView.show();
                                            }

                                            @Override
                                            public void onFail(String toast, int index) throws Exception {
                                                super.onFail(toast, index);
                                            }

                                            @Override
                                            public void onEnd(String toast, int index) throws Exception {
                                                super.onEnd(toast, index);
                                            }
                                        });
                                        postJson_region.execute(GeRenZiLiaoActivity.this);
                                    }
                                });
                                optionsPickerView.setPicker(list);
                                optionsPickerView.show();

                            }

                            @Override
                            public void onFail(String toast, int index) throws Exception {
                                super.onFail(toast, index);
                            }

                            @Override
                            public void onEnd(String toast, int index) throws Exception {
                                super.onEnd(toast, index);
                            }
                        });
                        postJson_region.execute(GeRenZiLiaoActivity.this);
                    }
                });
                optionsPickerView.setPicker(list);
                optionsPickerView.show();
                // Preselects the row at index 7 of the first-level list, after show() has been
                // called.
                optionsPickerView.setSelectOptions(7);

            }

            @Override
            public void onFail(String toast, int index) throws Exception {
                super.onFail(toast, index);
            }

            @Override
            public void onEnd(String toast, int index) throws Exception {
                super.onEnd(toast, index);
            }
        });
    }

    public void initValue() {
        title_tv.setText("个人资料");

    }

    public void setListener() {
        back_rel.setOnClickListener(this);
        zhengmian_img.setOnClickListener(this);
        tijiaoziliao_img.setOnClickListener(this);
        diqu_rel.setOnClickListener(this);
        fanmian_img.setOnClickListener(this);
    }


    /**
     * True when an active network exists and is connected or still connecting; a null active
     * network gives false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These ids are not registered in setListener. Each case dismisses the photo dialog,
            // and the camera and album cases first start their picker with no target ImageView, so
            // resultPhotoPath relies on type instead.
            case R.id.quxiao_tv:
                if (shangChuanTouxiangDialog != null) {
                    shangChuanTouxiangDialog.dismiss();
                }
                break;
            case R.id.paizhao_tv://拍照
                startCamera(null);
                if (shangChuanTouxiangDialog != null) {
                    shangChuanTouxiangDialog.dismiss();
                }

                break;
            case R.id.xiangce_tv://相册
                startAlbum(null);
                if (shangChuanTouxiangDialog != null) {
                    shangChuanTouxiangDialog.dismiss();
                }
                break;
            case R.id.back_rel:
                finish();
                break;
            case R.id.zhengmian_img://身份证正面
                // Set before the dialog shows so the later resultPhotoPath call knows which side
                // to fill.
                type = "1";
                shangChuanTouxiangDialog.show();
                break;
            case R.id.fanmian_img://身份证反面
                type = "2";
                shangChuanTouxiangDialog.show();
                break;
            case R.id.diqu_rel://所在地区点击事件
                // Forcing the keyboard up and then hiding it by window token closes any keyboard
                // the text fields left open, so it does not cover the picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Cleared before the root request runs again, which rebuilds the first-level
                // names.
                list.clear();
                postJson_region.execute(this);
                break;
            case R.id.tijiaoziliao_img:
                // Checks run in this order and stop at the first failure with a toast: name,
                // region, ID number, front photo, back photo. The detail address is not checked
                // and may be sent empty.
                if ("".equals(zhenshixingming_et.getText().toString().trim()) || zhenshixingming_et.getText().toString().trim() == null) {
                    Toast.makeText(this, "真实姓名不能为空!", Toast.LENGTH_SHORT).show();
                } else if ("".equals(region_id)) {
                    Toast.makeText(this, "请选择所在区域!", Toast.LENGTH_SHORT).show();
                    // A missing region also reopens the region picker from its first level.
                    list.clear();
                    postJson_region.execute(this);
                } else if ("".equals(shenfenzhenghao_et.getText().toString().trim()) || shenfenzhenghao_et.getText().toString().trim() == null) {
                    Toast.makeText(this, "身份证号码不能为空!", Toast.LENGTH_SHORT).show();
                } else if ("".equals(zhengmianstr)) {
                    Toast.makeText(this, "上传身份证正面照片", Toast.LENGTH_SHORT).show();
                } else if ("".equals(fanmianstr)) {
                    Toast.makeText(this, "上传身份证反面照片", Toast.LENGTH_SHORT).show();
                } else {
                    // Arguments in order: user id, name, ID number, detail address, both photos as
                    // strings converted from their file paths, MyApplication.region, then the
                    // picked region_id.
                    PostJson_gold_apply postJson_gold_apply = new PostJson_gold_apply(MyApplication.getInstance().getUserID() + "", zhenshixingming_et.getText().toString().trim(),
                            shenfenzhenghao_et.getText().toString().trim(), xiangqingdizhi_et.getText().toString().trim(),
                            PictureUtil.bitmapToString(zhengmianstr), PictureUtil.bitmapToString(fanmianstr), MyApplication.region + "",
                            region_id, new AsyCallBack<PostJson_gold_apply.Info>() {
                        @Override
                        public void onStart(int index) throws Exception {
                            super.onStart(index);
                        }

                        @Override
                        public void onSuccess(String toast, int index, PostJson_gold_apply.Info info) throws Exception {
                            super.onSuccess(toast, index, info);
                            // "1" opens the fee screen with management and ordernum from the
                            // reply, and this screen stays in the back stack. "0", "-1", "-2" and
                            // "-3" show the server's info text; any other code does nothing.
                            if (info.message.equals("1")) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("management", info.management);
                                bundle.putString("ordernum", info.ordernum);
                                intent.putExtras(bundle);
                                intent.setClass(GeRenZiLiaoActivity.this, GuanLiFeiActivity.class);
                                startActivity(intent);
                            } else if (info.message.equals("0")) {
                                Toast.makeText(GeRenZiLiaoActivity.this, info.info, Toast.LENGTH_SHORT).show();
                            } else if (info.message.equals("-1")) {
                                Toast.makeText(GeRenZiLiaoActivity.this, info.info, Toast.LENGTH_SHORT).show();
                            } else if (info.message.equals("-2")) {
                                Toast.makeText(GeRenZiLiaoActivity.this, info.info, Toast.LENGTH_SHORT).show();
                            } else if (info.message.equals("-3")) {
                                Toast.makeText(GeRenZiLiaoActivity.this, info.info, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFail(String toast, int index) throws Exception {
                            super.onFail(toast, index);
                        }

                        @Override
                        public void onEnd(String toast, int index) throws Exception {
                            super.onEnd(toast, index);
                        }
                    });
                    postJson_gold_apply.execute(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String getCameraAbsolutePath() {
        // Folder under external storage, ending in a separator, where camera shots for this screen
        // are written.
        return Environment.getExternalStorageDirectory() + File.separator + "shenfenzheng" + File.separator;
    }

    @Override
    protected void resultPhotoPath(ImageView imageView, String s) {
        if (type.equals("1")) {
            zhengmian_img.setImageBitmap(PictureUtil.getSmallBitmap(s));
            zhengmianstr = s;
        } else {
            fanmian_img.setImageBitmap(PictureUtil.getSmallBitmap(s));
            fanmianstr = s;
        }
    }


}
