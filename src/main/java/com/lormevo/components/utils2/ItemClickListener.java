/*
 * Callback contract for a click on a view at a given list position.
 */
package com.lormevo.components.utils2;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
