/*
 * Click callback with one overload for an Item and another for a Section.
 */
package com.example.yunfangcar.imp;

import com.example.yunfangcar.Model.Item;
import com.example.yunfangcar.Model.Section;

public interface ItemClickListener {
    void itemClicked(Item item);

    void itemClicked(Section section);
}
