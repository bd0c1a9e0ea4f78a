/*
 * Checks the chat expression handling. ChatViewUtil.formatText turns a known bracketed code into
 * an image span. ExpressParser.removeExp deletes a whole code before the cursor, then single
 * characters. toHtml wraps codes in the given tag, and expIconGetter resolves a code to a
 * drawable.
 */
package com.dratera.zhislandim.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.widget.EditText;

import com.dratera.lib.util.text.ZHImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Expressions: a typed code shows as its picture, and the panel's delete key removes a whole code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpressParserTest {

	@Test
	public void expressionCodeInMessageShowsAsPicture() {
		// The input holds two bracketed codes, but the assertions expect only one span, so "[不存在]"
		// stays plain text.
		CharSequence text = ChatViewUtil.instance(RuntimeEnvironment.getApplication())
				.formatText("你好[微笑][不存在]", null, 20);
		Spanned spanned = (Spanned) text;
		ZHImageSpan[] spans = spanned.getSpans(0, text.length(), ZHImageSpan.class);
		assertEquals(1, spans.length);
		// "你好" takes offsets 0 and 1, so the four-character code "[微笑]" spans 2 up to 6, and the
		// end is exclusive.
		assertEquals(2, spanned.getSpanStart(spans[0]));
		assertEquals(6, spanned.getSpanEnd(spans[0]));
		assertNotNull(spans[0].getDrawable());
	}

	@Test
	public void deleteKeyRemovesWholeExpressionThenSingleCharacters() {
		EditText et = new EditText(RuntimeEnvironment.getApplication());
		et.setText("ab[微笑]");
		// removeExp works from the cursor, so it is placed after the code.
		et.setSelection(et.getText().length());
		ExpressParser parser = ExpressParser.getInstance(RuntimeEnvironment.getApplication());
		parser.removeExp(et);
		assertEquals("ab", et.getText().toString());
		// With no code left before the cursor, the second call removes only the single character
		// "b".
		parser.removeExp(et);
		assertEquals("a", et.getText().toString());
	}

	@Test
	public void feedTextWrapsExpressionsInFaceTags() {
		String html = ExpressParser.getInstance(RuntimeEnvironment.getApplication())
				.toHtml("hi[微笑]", "face");
		assertEquals("hi<face>[微笑]</face>", html);
		assertTrue(ExpressParser.getInstance(RuntimeEnvironment.getApplication())
				.expIconGetter().getDrawable("[微笑]") != null);
	}
}
