package com.jalbenex.zyz.view;

import com.jalbenex.zyz.enitty.SiliaoMingxiEntity;

import java.util.List;

/**
 * One page of the exchange history.
 */
public class SiliaoListEntity {
    /**
     * Null, not an empty list, when the answer has no data field.
     */
    private List<SiliaoMingxiEntity> data;

    public List<SiliaoMingxiEntity> getData() {
        return data;
    }
}
