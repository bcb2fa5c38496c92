package com.xiaomi.jr.richtext;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * Shows simple HTML (b, i, font, a href ...) in a text view; links open through the deeplink
 * rules without an underline.
 */
public class RichTextRender {
    public static void renderRichText(TextView textView, String text) {
        if (text == null) {
            textView.setText(null);
            return;
        }
        Spannable spanned = new SpannableStringBuilder(Html.fromHtml(text.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY));
        URLSpan[] links = spanned.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan link : links) {
            int start = spanned.getSpanStart(link);
            int end = spanned.getSpanEnd(link);
            int flags = spanned.getSpanFlags(link);
            spanned.removeSpan(link);
            spanned.setSpan(new NoUnderlineURLSpan(link.getURL()), start, end, flags);
        }
        textView.setText(spanned);
        if (links.length > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
