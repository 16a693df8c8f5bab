package com.elrotor.resolve.photo.ai.libs.matisse.internal.ui;

import androidx.fragment.app.Fragment;

/**
 * The fragment of the matisse picker that shows one album's media. Only its identity is used so
 * far (app.reflect.Subscription).
 */
public class MediaSelectionFragment extends Fragment {
}
