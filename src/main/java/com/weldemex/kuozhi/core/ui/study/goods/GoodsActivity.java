/*
 * Opens the goods page for one goods item and spec, passed as int extras.
 */
package com.weldemex.kuozhi.core.ui.study.goods;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The goods page of the larger app, which is not in this part: only its launch is here.
 */
public class GoodsActivity extends AppCompatActivity {
    /**
     * Public so that the reading side can use the same keys.
     */
    public static final String GOODS_ID = "goodsId";
    public static final String SPECS_ID = "specsId";

    public static void launch(Context context, int goodsId, int specsId) {
        Intent intent = new Intent(context, GoodsActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        intent.putExtra(SPECS_ID, specsId);
        context.startActivity(intent);
    }
}
