/*
 * Builds an advert detail screen from a JSON array passed in the "content" extra, with its heading
 * taken from the "title" extra. Each element of type "pic" becomes a full-width ImageView loaded
 * from the site prefix joined with its con value. Each element of type "content" becomes a
 * TextView showing con, and elements of any other type are skipped. Empty content or a parse error
 * closes the screen.
 */
package com.car.person;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdverActivity extends BaseActivity implements OnClickListener {
    private LinearLayout ll_ad_content;

    private TextView tv_title;
    /**
     * Prefix joined directly with each picture's con value, so con has to carry its own leading
     * path.
     */
    private String url_prex = "https://www.carapp.example";

    @Override
    public void initView() {
        setContentView(R.layout.activity_adver);
        tv_title = (TextView) findView(R.id.tv_title);
        ll_ad_content = (LinearLayout) findView(R.id.ll_ad_content);
    }

    @Override
    public void setListener() {
        findView(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void setOthers() {
        String content = getIntent().getStringExtra("content");
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        // With nothing to show, the screen closes straight away.
        if (TextUtils.isEmpty(content)) {
            finish();
        } else {
            try {
                JSONArray jsonArray = new JSONArray(content);
                if (jsonArray.length() > 0) {
                    // Views are appended in array order, so the layout follows the order of the
                    // JSON elements.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object element gives null here, and the next call throws into the
                        // catch below, which closes the screen.
                        JSONObject object = jsonArray.optJSONObject(i);
                        String type = object.optString("type");
                        String con = object.optString("con");
                        if ("pic".equals(type)) {
                            ImageView imageView = new ImageView(this);
                            // Images take the full width, and their height follows the loaded
                            // picture.
                            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            imageView.setLayoutParams(params);
                            CarApplication.setImage(url_prex + con, imageView);
                            ll_ad_content.addView(imageView);
                        } else if ("content".equals(type)) {
                            TextView textView = new TextView(this);
                            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            textView.setLayoutParams(params);
                            textView.setText(con);
                            ll_ad_content.addView(textView);
                        }
                    }
                }
            } catch (Exception e) {
                // Malformed JSON closes the screen, and any views already added are discarded
                // along with it.
                e.printStackTrace();
                finish();
            }
        }
    }

    @Override
    public void addActivity() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

}
