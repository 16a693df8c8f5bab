/*
 * Receives taps on list rows, with deletion taps reported separately.
 */
package com.elrotor.resolve.photo.ai.libs.matisse.ui;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);

    void onItemDeleteClick(View view, int position);
}
