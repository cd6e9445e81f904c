/*
 * Callback that reports a Section and whether it is now open or closed.
 */
package com.example.yunfangcar.imp;

import com.example.yunfangcar.Model.Section;

public interface SectionStateChangeListener {
    void onSectionStateChanged(Section section, boolean isOpen);
}
