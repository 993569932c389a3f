/*
 * Replacement for FlycoDialog's item listener (com.flyco.dialog:FlycoDialog_Lib is not served
 * by Maven Central): told which row of a NormalListDialog was tapped.
 */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
