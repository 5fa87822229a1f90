/*
 * Prize slot for a lucky panel whose fields are set once in the constructor and have no setters.
 * Implementing MultiItemEntity lets a BaseQuickAdapter choose a row layout through getItemType,
 * which returns the constructor's type. Size, weight and bonus are only read back through their
 * getters.
 */
package com.drarivel.android.ui.adsgetcoin.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PanelPrize implements MultiItemEntity {
    private int type;
    private int size;
    private int weight;
    private int bonus;

    public PanelPrize(int type, int size, int weight, int bonus) {
        this.type = type;
        this.size = size;
        this.weight = weight;
        this.bonus = bonus;
    }

    public int getWeight() {
        return weight;
    }

    public int getSize() {
        return size;
    }

    public int getBonus() {
        return bonus;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
