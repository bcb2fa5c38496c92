/*
 * Builds styled text for display: buildSpan covers the whole text with a relative size and a
 * foreground color, adding bold on request, while red, blue and colored fix bold and a 1.1x size.
 */
package app.device6;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

public class SpanStyler {

	public static Spannable buildSpan(String text, boolean bold, float size, int color) {
		// A null text is shown as the literal string "null" instead of failing at length().
		if (text == null) {
			text = "null";
		}
		Spannable span = new SpannableString(text);
		span.setSpan(new RelativeSizeSpan(size), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (bold) {
			span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	public static Spannable red(String text) {
		return buildSpan(text, true, 1.1f, Color.RED);
	}

	public static Spannable blue(String text) {
		return buildSpan(text, true, 1.1f, Color.BLUE);
	}

	public static Spannable colored(String text, int color) {
		return buildSpan(text, true, 1.1f, color);
	}
}
