/*
 * Test screen that loads four fixed image paths under the SD card's Pictures/Screenshots folder
 * into a MultiImageView and attaches a TestButtonClickListener to the reset button.
 */
package com.tencent.lightalk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tencent.lightalk.aio.image.MultiImageView;
import com.tencent.lightalk.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class StevenTestActivity extends Activity implements View.OnClickListener{
    private static String TAG = StevenTestActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.steven_test_activity);

        MultiImageView multiImageView = (MultiImageView)findViewById(R.id.view_pager);
        String sImagePath0 = AppUtil.getSdcardRoot() + "Pictures/Screenshots/test_big_pic0.jpg";
        String sImagePath1 = AppUtil.getSdcardRoot() + "Pictures/Screenshots/test_big_pic1.jpg";
        String sImagePath2 = AppUtil.getSdcardRoot() + "Pictures/Screenshots/test_big_pic2.jpg";
        String sImagePath3 = AppUtil.getSdcardRoot() + "Pictures/Screenshots/test_big_pic3.jpg";
        // The images reach setImages in list order, pic0 through pic3.
        List<String> imagePaths = new ArrayList<String>();
        imagePaths.add(sImagePath0);
        imagePaths.add(sImagePath1);
        imagePaths.add(sImagePath2);
        imagePaths.add(sImagePath3);
        multiImageView.setImages(imagePaths);

        ((Button) findViewById(R.id.reset)).setOnClickListener(new TestButtonClickListener(this));
    }

    @Override
    public void onClick(View v) {

    }
}
