/*
 * A classroom as the server lists it, with a plain float price beside the structured Price in
 * price2, and the goods spec it sells under.
 */
package com.weldemex.kuozhi.core.bean.study.classroom;

import com.weldemex.kuozhi.core.bean.study.common.Cover;
import com.weldemex.kuozhi.core.bean.study.common.GoodsSpecs;
import com.weldemex.kuozhi.core.bean.study.common.Price;

import java.io.Serializable;

public class ClassroomBean implements Serializable {
    public String title;
    public Cover cover;
    public boolean hasCertificate;
    public int hitNum;
    public int studentNum;
    public int courseNum;
    public float price;
    public Price price2;
    public GoodsSpecs spec;
    /**
     * Private with no setter, so only parsing fills it, and it is 0 until then.
     */
    private int specsId;

    public int getSpecsId() {
        return specsId;
    }
}
