/*
 * A single-line TextView that scrolls text that does not fit, repeating forever, and marks itself
 * selected so the marquee starts without focus.
 */
package com.valrorio.tool.increase.volume.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

  public MarqueeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setSingleLine();
    setEllipsize(TextUtils.TruncateAt.MARQUEE);
    setMarqueeRepeatLimit(-1);
    setSelected(true);
  }
}
