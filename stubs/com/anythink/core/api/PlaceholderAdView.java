// Part of the AnyThink ad SDK stand-in (see ATSDK): the plain placeholder an ad shows, one solid
// box with the word "AD".
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class PlaceholderAdView extends TextView {
    public PlaceholderAdView(Context context) {
        super(context);
        setText("AD");
        setTextColor(Color.WHITE);
        setTextSize(24);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
    }
}
