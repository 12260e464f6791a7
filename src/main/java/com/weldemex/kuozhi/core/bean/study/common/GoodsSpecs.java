/*
 * Both ids are read-only: Gson fills the private fields directly, and they stay 0 when the data
 * omits them.
 */
package com.weldemex.kuozhi.core.bean.study.common;

import java.io.Serializable;

/**
 * The goods spec that a course plan or a classroom is sold under.
 */
public class GoodsSpecs implements Serializable {
    private int id;
    private int goodsId;

    public int getId() {
        return id;
    }

    public int getGoodsId() {
        return goodsId;
    }
}
