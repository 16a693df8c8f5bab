/*
 * Restyles RatingDialog whenever its rating changes. The star count picks a matching star image,
 * and the rate button's text color and background mark it as active or disabled. Every branch
 * works only on views held by the dialog field.
 */
package app.ui2;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elrotor.resolve.photo.ai.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    /**
     * Must be assigned before the listener is registered, because onRatingChanged dereferences it
     * without a null check.
     */
    public RatingDialog dialog;

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Reads the bar again instead of using the rating argument, then matches the float's text.
        // String.valueOf(4.0f) is "4.0", so only whole values from 1.0 to 5.0 reach a named case.
        String stars = String.valueOf(dialog.ratingBar.getRating());
        switch (stars) {
            // Five stars leaves closeButton's visibility as it was; every other branch makes it
            // visible.
            case "5.0":
                dialog.rateButton.setTextColor(Color.parseColor("#FFFFFF"));
                dialog.title.setVisibility(View.VISIBLE);
                dialog.rateButton.setBackgroundResource(R.drawable.ads_background_button_rate);
                dialog.icon.setImageResource(R.drawable.ads_ic_star_5);
                break;
            // Java matches cases by value, not position, so this default catches every other text,
            // such as "0.0" or "3.5". It shows black text, the disabled background and the
            // empty-star image.
            default:
                dialog.rateButton.setTextColor(Color.parseColor("#000000"));
                dialog.title.setVisibility(View.VISIBLE);
                dialog.rateButton.setBackgroundResource(R.drawable.ads_background_button_rate_disable);
                dialog.icon.setImageResource(R.drawable.ads_ic_star_0);
                dialog.closeButton.setVisibility(View.VISIBLE);
                break;
            // Cases 4.0 through 1.0 differ only in the star image they set.
            case "4.0":
                dialog.rateButton.setTextColor(Color.parseColor("#FFFFFF"));
                dialog.title.setVisibility(View.VISIBLE);
                dialog.closeButton.setVisibility(View.VISIBLE);
                dialog.rateButton.setBackgroundResource(R.drawable.ads_background_button_rate);
                dialog.icon.setImageResource(R.drawable.ads_ic_star_4);
                break;
            case "3.0":
                dialog.rateButton.setTextColor(Color.parseColor("#FFFFFF"));
                dialog.title.setVisibility(View.VISIBLE);
                dialog.closeButton.setVisibility(View.VISIBLE);
                dialog.rateButton.setBackgroundResource(R.drawable.ads_background_button_rate);
                dialog.icon.setImageResource(R.drawable.ads_ic_star_3);
                break;
            case "2.0":
                dialog.rateButton.setTextColor(Color.parseColor("#FFFFFF"));
                dialog.title.setVisibility(View.VISIBLE);
                dialog.closeButton.setVisibility(View.VISIBLE);
                dialog.rateButton.setBackgroundResource(R.drawable.ads_background_button_rate);
                dialog.icon.setImageResource(R.drawable.ads_ic_star_2);
                break;
            case "1.0":
                dialog.rateButton.setTextColor(Color.parseColor("#FFFFFF"));
                dialog.title.setVisibility(View.VISIBLE);
                dialog.closeButton.setVisibility(View.VISIBLE);
                dialog.rateButton.setBackgroundResource(R.drawable.ads_background_button_rate);
                dialog.icon.setImageResource(R.drawable.ads_ic_star_1);
                break;
        }
    }
}
